/*
 * Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping: maps React
 * Native's merged native library names for SoLoader. The stand-in host has no merged libraries, so
 * every name maps to itself and no JNI_OnLoad needs running.
 */
package com.facebook.react.soloader;

import com.facebook.soloader.ExternalSoMapping;

public final class OpenSourceMergedSoMapping implements ExternalSoMapping {
    public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();

    private OpenSourceMergedSoMapping() {
    }

    @Override
    public String mapLibName(String input) {
        return input;
    }

    @Override
    public void invokeJniOnload(String libraryName) {
    }
}
