/*
 * Stand-in for React Native's com.facebook.react.uimanager.UIManagerModule (React Native is served
 * only as an Android build whose native libraries don't load on this JVM): the renderer module of
 * the bridge, with its UIImplementation.
 */
package com.facebook.react.uimanager;

public class UIManagerModule {
    private final UIImplementation mUIImplementation = new UIImplementation();

    public UIImplementation getUIImplementation() {
        return mUIImplementation;
    }
}
