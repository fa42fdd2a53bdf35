/*
 * Stand-in for React Native's com.facebook.react.bridge.UIManagerProvider.
 */
package com.facebook.react.bridge;

public interface UIManagerProvider {
    UIManager createUIManager(ReactApplicationContext context);
}
