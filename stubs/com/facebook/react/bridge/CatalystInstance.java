/*
 * Stand-in for React Native's com.facebook.react.bridge.CatalystInstance: one running React
 * instance (the script side and its native modules).
 */
package com.facebook.react.bridge;

import java.util.Collection;

public interface CatalystInstance {
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    Collection<NativeModule> getNativeModules();

    /** Calls a module of the script side; the call runs on the JS queue thread. */
    void callFunction(String module, String method, ReadableArray arguments);

    void runOnJSQueueThread(Runnable runnable);

    void runOnNativeModulesQueueThread(Runnable runnable);

    void destroy();

    boolean isDestroyed();
}
