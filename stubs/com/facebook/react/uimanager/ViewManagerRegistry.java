/*
 * Stand-in for React Native's com.facebook.react.uimanager.ViewManagerRegistry (React Native is
 * served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no view manager registry of a renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.uimanager;

public class ViewManagerRegistry {
}
