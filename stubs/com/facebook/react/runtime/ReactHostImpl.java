/*
 * Stand-in for React Native's com.facebook.react.runtime.ReactHostImpl, the bridgeless host (React
 * Native is served only as an Android build whose native libraries don't load on this JVM). The
 * stand-in host runs with the bridge; an exception handed to this host is raised, as a release
 * build of React Native does.
 */
package com.facebook.react.runtime;

public class ReactHostImpl {
    public void handleHostException(Exception e) {
        throw new RuntimeException(e);
    }
}
