/*
 * Stand-in for React Native's com.facebook.react.uimanager.UIImplementation (React Native is served
 * only as an Android build whose native libraries don't load on this JVM). The stand-in host keeps
 * no shadow views, so a batch of view updates has nothing to dispatch.
 */
package com.facebook.react.uimanager;

public class UIImplementation {
    public void dispatchViewUpdates(int batchId) {
    }
}
