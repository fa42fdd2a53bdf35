/*
 * Stand-in for React Native's com.facebook.react.modules.debug.DevMenuModule (React Native is
 * served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no developer menu; the type exists for the code that refers to it.
 */
package com.facebook.react.modules.debug;

public class DevMenuModule {
}
