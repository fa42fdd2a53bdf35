package base;

import android.content.DialogInterface;

import app.logging.Logger2;

/** The Google Play services error dialog was cancelled; the app goes on without the services. */
public final class GooglePlayErrorListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger2.instance.d("google play services dialog cancelled");
    }
}
