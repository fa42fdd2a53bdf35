/*
 * Stand-in for React Native's com.facebook.react.bridge.Dynamic: a value of the bridge whose type
 * is known only when it is read.
 */
package com.facebook.react.bridge;

public interface Dynamic {
    boolean isNull();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    ReadableArray asArray();

    ReadableMap asMap();

    ReadableType getType();

    void recycle();
}
