/*
 * Stand-in for React Native's com.facebook.react.modules.devloading.DevLoadingModule (React Native
 * is served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no developer loading view; the type exists for the code that refers to it.
 */
package com.facebook.react.modules.devloading;

public class DevLoadingModule {
}
