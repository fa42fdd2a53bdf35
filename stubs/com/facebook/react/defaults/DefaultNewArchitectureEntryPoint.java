/*
 * Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint. React
 * Native loads its native new-architecture libraries here; the stand-in has none to load and keeps
 * the switches it was given.
 */
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private static volatile boolean sFabricEnabled;
    private static volatile boolean sTurboModulesEnabled;
    private static volatile boolean sConcurrentReactEnabled;

    private DefaultNewArchitectureEntryPoint() {
    }

    public static void load(boolean turboModulesEnabled, boolean fabricEnabled, boolean bridgelessEnabled) {
        sTurboModulesEnabled = turboModulesEnabled;
        sFabricEnabled = fabricEnabled;
        sConcurrentReactEnabled = fabricEnabled;
    }

    public static boolean getFabricEnabled() {
        return sFabricEnabled;
    }

    public static boolean getTurboModulesEnabled() {
        return sTurboModulesEnabled;
    }

    public static boolean getConcurrentReactEnabled() {
        return sConcurrentReactEnabled;
    }
}
