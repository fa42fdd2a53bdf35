package app.fcm;

import com.google.android.gms.common.internal.Preconditions;

import events.Event;
import events.EventSubscriber;

/**
 * Forwards consent changes to the shared AppMeasurementFcmLogger.
 */
public final class ConsentListener implements EventSubscriber {
    public static final ConsentListener INSTANCE = new ConsentListener();

    @Override // events.EventSubscriber
    public final void onConsentUpdated(Event event) {
        boolean z = event.payload.enabled;
        synchronized (AppMeasurementFcmLogger.class) {
            // Throws NullPointerException if no logger instance has been set when consent changes.
            Preconditions.checkNotNull(AppMeasurementFcmLogger.instance).appMeasurementSdk.zza(z);
        }
    }
}
