/*
 * Forwards a permission check, a colour lookup and a system-service lookup unchanged to
 * ContextCompat and returns its results; the private constructor prevents instances.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Static helpers over ContextCompat. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
