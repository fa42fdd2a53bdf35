/*
 * Stand-in for React Native's com.facebook.react.uimanager.ThemedReactContext: the context that
 * views of a React screen are created with (the activity's, for theming, plus the React context).
 */
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    private final ReactApplicationContext mReactApplicationContext;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        mReactApplicationContext = reactApplicationContext;
        if (reactApplicationContext.getCatalystInstance() != null) {
            initializeWithInstance(reactApplicationContext.getCatalystInstance());
        }
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    @Override
    public Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
