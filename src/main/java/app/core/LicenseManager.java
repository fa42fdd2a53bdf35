package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.ReactContext;

import jp.co.melnoria.dzsdk.R;
import licenseserver.LicenseServer;

/**
 * Holds the application context of the face SDK and its licence status. The status is the boolean
 * "License Status" in the "DZSDK" preferences; initialize stores the licence server's answer there.
 */
public final class LicenseManager {

    public static volatile Context context;

    private LicenseManager() {
    }

    public static void initialize(Application application) {
        context = application;
        LicenseServer.Answer answer = LicenseServer.requestLicense(application.getPackageName());
        application.getSharedPreferences("DZSDK", Context.MODE_PRIVATE).edit()
                .putBoolean("License Status", answer.granted)
                .apply();
    }

    /**
     * Tells the user on the current activity that no licence is registered; without an activity
     * nothing is shown.
     */
    public static void showLicenseNotice(ReactContext reactContext) {
        Activity activity = reactContext != null ? reactContext.getCurrentActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(R.string.alert_message_license_not_registered)
                .setPositiveButton(R.string.alert_btn_ok, null)
                .show());
    }
}
