/*
 * Caches the set of permissions the app's manifest requests, read from the package manager. The
 * uses checks fill the cache on first use, and refresh replaces it wholesale. A check therefore
 * reads either the old set or the new one, never one that is partly built.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which permissions the app's manifest asks for. The set is read once and again on refresh.
 */
public final class PermissionFeatures {

    /**
     * Null until the first refresh; volatile so that a set published by one thread is seen by the
     * others.
     */
    private static volatile Set<String> requested;

    private PermissionFeatures() {
    }

    public static void refresh(Context context) {
        Set<String> permissions = Collections.emptySet();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Copied into a HashSet so that each contains check is a hash lookup.
                permissions = new HashSet<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // An app that cannot find itself asks for nothing.
        }
        // Published only after it is fully built, so readers never see it while it is being
        // filled.
        requested = permissions;
    }

    public static boolean usesCamera(Context context) {
        return uses(context, "android.permission.CAMERA");
    }

    public static boolean usesCalendar(Context context) {
        return uses(context, "android.permission.READ_CALENDAR");
    }

    public static boolean usesActivityRecognition(Context context) {
        return uses(context, "android.permission.ACTIVITY_RECOGNITION");
    }

    private static boolean uses(Context context, String permission) {
        if (requested == null) {
            refresh(context);
        }
        return requested.contains(permission);
    }
}
