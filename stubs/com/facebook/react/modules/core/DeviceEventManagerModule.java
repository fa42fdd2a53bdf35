/*
 * Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: its
 * RCTDeviceEventEmitter is the script side's event emitter that native code emits events to.
 */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
