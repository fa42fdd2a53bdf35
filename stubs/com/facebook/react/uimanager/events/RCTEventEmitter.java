/*
 * Stand-in for React Native's com.facebook.react.uimanager.events.RCTEventEmitter: delivers a
 * view's event to the script side's component with that view tag.
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
