/*
 * Handles Firebase DataCollectionDefaultChange events by passing their enabled flag to the shared
 * AppMeasurementFcmLogger's SDK through zza, under the logger class lock; checkNotNull throws if
 * no shared logger has been set.
 */
package app.fcm;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class ConsentListener implements EventHandler {
    public static final ConsentListener INSTANCE = new ConsentListener();

    @Override // com.google.firebase.events.EventHandler
    public final void handle(Event event) {
        boolean z = ((DataCollectionDefaultChange) event.getPayload()).enabled;
        synchronized (AppMeasurementFcmLogger.class) {
            Preconditions.checkNotNull(AppMeasurementFcmLogger.instance).appMeasurementSdk.zza(z);
        }
    }
}
