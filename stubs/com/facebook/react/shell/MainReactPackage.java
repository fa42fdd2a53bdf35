/*
 * Stand-in for React Native's com.facebook.react.shell.MainReactPackage, the package of React
 * Native's own core modules and views. The stand-in host has none of those (no screen is drawn by
 * the script side), so it registers nothing.
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    private final MainPackageConfig mConfig;

    public MainReactPackage(MainPackageConfig config) {
        mConfig = config;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
