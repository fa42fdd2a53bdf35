package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Whether a permission has already been asked for and refused, so that the system would show a
 * rationale: then asking again is pointless and the user is sent to the settings instead.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
