/*
 * Stand-in for React Native's com.facebook.react.bridge.queue.MessageQueueThreadImpl (React Native
 * is served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no message queue threads of its own; the type exists for the code that refers to it.
 */
package com.facebook.react.bridge.queue;

import android.os.Looper;

import com.facebook.react.common.futures.SimpleSettableFuture;

public class MessageQueueThreadImpl {
    /** Body of a new queue thread: prepares its looper, hands it to the future, then loops. */
    public static void b(SimpleSettableFuture future) {
        Looper.prepare();
        future.set(Looper.myLooper());
        Looper.loop();
    }
}
