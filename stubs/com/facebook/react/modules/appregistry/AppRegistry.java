/*
 * Stand-in for React Native's com.facebook.react.modules.appregistry.AppRegistry: the script
 * side's registry of applications and headless tasks.
 */
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);

    void startHeadlessTask(int taskId, String taskKey, WritableMap data);
}
