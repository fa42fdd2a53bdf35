/*
 * Reads one private SharedPreferences file named after the package plus "_preferences".
 */
package app.links;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences (keys APP-UID, APP-AID, USER-KEY, X-APP-ID, ...). */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        // The same file as get.
        return get(context);
    }

    public static String getUserKey(Context context) {
        // Returns "" when no key is stored.
        return get(context).getString("USER-KEY", "");
    }

    public static String getAid(Context context) {
        return get(context).getString("APP-AID", "");
    }
}
