/*
 * Contract for sending one FCM analytics event or one user property value.
 */
package app.fcm;

import android.os.Bundle;

public interface FcmEventLogger {
    void logEvent(Bundle bundle, String str);

    void setUserProperty(String str);
}
