/*
 * Sends FCM analytics to AppMeasurementSdk under the "fcm" origin after checking them against the
 * lists in AnalyticsFilters. logEvent drops an event when the origin or the event name is blocked,
 * or when the bundle holds any restricted parameter key. It tags "_cmp" events with "_cis" before
 * passing them on, while setUserProperty applies only the origin check.
 */
package app.fcm;

import analytics.AnalyticsFilters;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ConcurrentHashMap;

public final class AppMeasurementFcmLogger implements FcmEventLogger {
    /**
     * Shared logger that ConsentListener reads while holding this class's monitor; that listener
     * requires it to be non-null.
     */
    public static volatile AppMeasurementFcmLogger instance;
    public final AppMeasurementSdk appMeasurementSdk;

    public AppMeasurementFcmLogger(AppMeasurementSdk appMeasurementSdk) {
        new ConcurrentHashMap();
        Preconditions.checkNotNull(appMeasurementSdk);
        this.appMeasurementSdk = appMeasurementSdk;
    }

    @Override // app.fcm.FcmEventLogger
    public final void logEvent(Bundle bundle, String str) {
        // Any blocked entry ends the call without logging and without touching the bundle.
        if (!AnalyticsFilters.blockedOrigins.contains("fcm") && !AnalyticsFilters.blockedEvents.contains(str)) {
            ImmutableList<String> restrictedParams = AnalyticsFilters.restrictedParams;
            int size = restrictedParams.size();
            // Events carrying a restricted parameter are not logged
            for (int i = 0; i < size; i++) {
                if (bundle.containsKey((String) restrictedParams.get(i))) {
                    return;
                }
            }
            if ("_cmp".equals(str)) {
                if (AnalyticsFilters.blockedOrigins.contains("fcm")) {
                    return;
                }
                ImmutableList<String> cmpParams = AnalyticsFilters.restrictedParams;
                int cmpSize = cmpParams.size();
                for (int i2 = 0; i2 < cmpSize; i2++) {
                    if (bundle.containsKey((String) cmpParams.get(i2))) {
                        return;
                    }
                }
                // Writes into the caller's Bundle, so the same object passed in carries "_cis"
                // afterwards.
                bundle.putString("_cis", "fcm_integration");
            }
            this.appMeasurementSdk.logEvent("fcm", str, bundle);
        }
    }

    @Override // app.fcm.FcmEventLogger
    public final void setUserProperty(String str) {
        if (!AnalyticsFilters.blockedOrigins.contains("fcm")) {
            this.appMeasurementSdk.setUserProperty("fcm", "_ln", str);
        }
    }
}
