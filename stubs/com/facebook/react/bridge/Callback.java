/*
 * Stand-in for React Native's com.facebook.react.bridge.Callback: a function of the script side
 * that native code calls back once.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
