/*
 * Stand-in for React Native's com.facebook.react.bridge.BaseJavaModule: base of native modules
 * whose @ReactMethod methods the script side calls.
 */
package com.facebook.react.bridge;


public abstract class BaseJavaModule implements NativeModule {
    public static final String METHOD_TYPE_ASYNC = "async";
    public static final String METHOD_TYPE_PROMISE = "promise";
    public static final String METHOD_TYPE_SYNC = "sync";

    private final ReactApplicationContext mReactApplicationContext;

    public BaseJavaModule() {
        this(null);
    }

    public BaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }

    @Override
    public void invalidate() {
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        if (mReactApplicationContext != null) {
            return mReactApplicationContext;
        }
        throw new IllegalStateException("React Application Context is null, make sure the module was created with a ReactApplicationContext");
    }

    /**
     * Returns null without any report, whereas React Native also logs a soft exception when no
     * active instance is there.
     */
    protected final ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
        if (mReactApplicationContext != null && mReactApplicationContext.hasActiveReactInstance()) {
            return mReactApplicationContext;
        }
        return null;
    }
}
