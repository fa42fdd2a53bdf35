/*
 * Stand-in for React Native's com.facebook.react.fabric.mounting.MountItemDispatcher (React Native
 * is served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no Fabric renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.fabric.mounting;

public class MountItemDispatcher {
}
