/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableType (React Native is served only
 * as an Android build whose native libraries don't load on this JVM).
 */
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
