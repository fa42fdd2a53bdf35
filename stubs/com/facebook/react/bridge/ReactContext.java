/*
 * Stand-in for React Native's com.facebook.react.bridge.ReactContext (React Native is served only
 * as an Android build whose native libraries don't load on this JVM): the context of one running
 * React instance. It gives the script side's modules (getJSModule), the native modules, and
 * follows the host activity's resume/pause.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {

    private volatile CatalystInstance mCatalystInstance;
    private volatile WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Binds this context to its React instance; done once by the instance manager. */
    public void initializeWithInstance(CatalystInstance catalystInstance) {
        if (catalystInstance == null) {
            throw new IllegalArgumentException("CatalystInstance cannot be null.");
        }
        if (mCatalystInstance != null) {
            throw new IllegalStateException("ReactContext has been already initialized");
        }
        mCatalystInstance = catalystInstance;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        final CatalystInstance instance = mCatalystInstance;
        if (instance == null) {
            throw new IllegalStateException("Tried to access a JS module before the React instance was fully set up.");
        }
        return instance.getJSModule(jsInterface);
    }

    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        final CatalystInstance instance = mCatalystInstance;
        return instance != null && instance.hasNativeModule(nativeModuleInterface);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        final CatalystInstance instance = mCatalystInstance;
        if (instance == null) {
            throw new IllegalStateException("Trying to call native module before CatalystInstance has been set!");
        }
        return instance.getNativeModule(nativeModuleInterface);
    }

    public NativeModule getNativeModule(String moduleName) {
        final CatalystInstance instance = mCatalystInstance;
        if (instance == null) {
            throw new IllegalStateException("Trying to call native module before CatalystInstance has been set!");
        }
        return instance.getNativeModule(moduleName);
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public boolean hasActiveReactInstance() {
        final CatalystInstance instance = mCatalystInstance;
        return instance != null && !instance.isDestroyed();
    }

    /** The host activity came to the front. */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    /** The host activity went to the back. */
    public void onHostPause() {
    }

    /** Tears the instance down: the script side stops and the native modules are invalidated. */
    public void destroy() {
        final CatalystInstance instance = mCatalystInstance;
        if (instance != null) {
            instance.destroy();
        }
    }

    public Activity getCurrentActivity() {
        final WeakReference<Activity> ref = mCurrentActivity;
        return ref == null ? null : ref.get();
    }

    public void runOnJSQueueThread(Runnable runnable) {
        getCatalystInstance().runOnJSQueueThread(runnable);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        getCatalystInstance().runOnNativeModulesQueueThread(runnable);
    }
}
