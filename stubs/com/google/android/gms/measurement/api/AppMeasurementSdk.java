/*
 * Stand-in for com.google.android.gms.measurement.api.AppMeasurementSdk (Google Analytics for
 * Firebase, play-services-measurement-sdk-api, not served): called members only. No analytics
 * service is reachable; it keeps the events and user properties it is given, in memory, while
 * data collection is on.
 */
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppMeasurementSdk {
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private volatile boolean dataCollectionEnabled = true;

    public synchronized void logEvent(String origin, String name, Bundle params) {
        if (dataCollectionEnabled) {
            events.add(origin + ":" + name + (params == null ? "" : " " + params));
        }
    }

    public synchronized void setUserProperty(String origin, String name, Object value) {
        if (dataCollectionEnabled) {
            userProperties.put(origin + ":" + name, value);
        }
    }

    /** Turns data collection on or off. */
    public void zza(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

}
