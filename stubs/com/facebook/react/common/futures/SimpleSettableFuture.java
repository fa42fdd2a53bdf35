/*
 * Stand-in for React Native's com.facebook.react.common.futures.SimpleSettableFuture (React Native
 * is served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no futures of its own; the type exists for the code that refers to it.
 */
package com.facebook.react.common.futures;

public class SimpleSettableFuture<T> {
    private T result;
    private boolean done;

    /** Sets the result once; a second call throws. */
    public synchronized void set(T result) {
        if (done) {
            throw new IllegalStateException("Result has already been set!");
        }
        this.result = result;
        this.done = true;
    }
}
