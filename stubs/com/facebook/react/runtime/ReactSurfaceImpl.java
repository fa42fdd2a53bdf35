/*
 * Stand-in for React Native's com.facebook.react.runtime.ReactSurfaceImpl (React Native is served
 * only as an Android build whose native libraries don't load on this JVM). The stand-in host has
 * no bridgeless surfaces; the type exists for the code that refers to it.
 */
package com.facebook.react.runtime;

public class ReactSurfaceImpl {
}
