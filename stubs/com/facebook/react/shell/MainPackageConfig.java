/*
 * Stand-in for React Native's com.facebook.react.shell.MainPackageConfig.
 */
package com.facebook.react.shell;

public class MainPackageConfig {
    private MainPackageConfig() {
    }
}
