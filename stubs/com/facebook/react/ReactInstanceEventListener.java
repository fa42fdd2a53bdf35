/*
 * Stand-in for React Native's com.facebook.react.ReactInstanceEventListener.
 */
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    /** Called on the UI thread once a React context is created and its script has run. */
    void onReactContextInitialized(ReactContext context);
}
