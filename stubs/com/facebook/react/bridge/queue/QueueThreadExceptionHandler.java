/*
 * Stand-in for React Native's com.facebook.react.bridge.queue.QueueThreadExceptionHandler.
 */
package com.facebook.react.bridge.queue;

public interface QueueThreadExceptionHandler {
    void handleException(Exception e);
}
