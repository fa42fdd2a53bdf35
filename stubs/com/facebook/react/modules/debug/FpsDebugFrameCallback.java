/*
 * Stand-in for React Native's com.facebook.react.modules.debug.FpsDebugFrameCallback (React Native
 * is served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no debug tools; the type exists for the code that refers to it.
 */
package com.facebook.react.modules.debug;

public class FpsDebugFrameCallback {
    /** Starts counting frames; the stand-in has no FPS overlay, so no frame callback is posted. */
    public static void a(FpsDebugFrameCallback callback) {
    }
}
