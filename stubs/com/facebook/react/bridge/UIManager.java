/*
 * Stand-in for React Native's com.facebook.react.bridge.UIManager: the renderer of a React
 * instance. The stand-in host renders no script-side views, so it declares nothing more.
 */
package com.facebook.react.bridge;

public interface UIManager {
}
