/*
 * Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint. React
 * Native loads its native new-architecture libraries here; the stand-in has none to load.
 */
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private DefaultNewArchitectureEntryPoint() {
    }

    public static void load(boolean turboModulesEnabled, boolean fabricEnabled, boolean bridgelessEnabled) {
    }
}
