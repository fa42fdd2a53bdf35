package app.contract;

import android.os.Bundle;

/** A screen that opens what a push notification points to (extras NF_TYPE, NF_TYPE_URL_KEY). */
public interface NotificationTarget {
    void onNotification(Bundle bundle);
}
