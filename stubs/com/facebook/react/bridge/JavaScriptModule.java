/*
 * Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule: marker of an interface
 * whose calls go to a module of the script side.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
