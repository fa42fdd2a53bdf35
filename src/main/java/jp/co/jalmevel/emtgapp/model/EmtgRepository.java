/*
 * Reads and writes flags and values in one private SharedPreferences file, each under its own key.
 * Every write uses apply, so the in-memory value changes at once while the disk write happens in
 * the background. The movie auto-play setting is stored as text and mapped back to a type through
 * eMovieAutoPlayType.
 */
package jp.co.jalmevel.emtgapp.model;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.jalmevel.emtgapp.R;

/** Settings and flags kept on the device. */
public class EmtgRepository {
    private static final String PREFS_NAME = "emtg_repository";
    private static final String KEY_UPDATED_MOVIE_AUTO_PLAY = "updated_movie_auto_play_setting";
    private static final String KEY_MOVIE_AUTO_PLAY = "movie_auto_play_setting";
    /**
     * A prefix: each screen key gets its own counter, for example the key news is stored as
     * fragment_back_req_cnt_news.
     */
    private static final String KEY_BACK_REQ_CNT = "fragment_back_req_cnt_";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_COACH_VIEW = "coach_view_display";
    private static final String KEY_CUSTOM_SCHEME = "custom_scheme";
    private static final String KEY_FCM_DEVICE_TOKEN = "fcm_device_token";
    private static final String KEY_PUSH_INCOMING = "push_notification_incoming";
    private static final String KEY_PUSH_ID = "push_notification_id";
    private static final String KEY_CALENDAR_NEVER_ASK = "calendar_permission_never_ask_again";
    private static final String KEY_IMAGE_CACHE_SIGNATURE = "image_cache_signature";

    /** The movie auto-play setting. Each value is stored as its label from the resources. */
    public enum eMovieAutoPlayType {
        AUTO_PLAY(R.string.movie_auto_play_always),
        WIFI_ONLY(R.string.movie_auto_play_wifi_only),
        OFF(R.string.movie_auto_play_off);

        public final int labelId;

        eMovieAutoPlayType(int labelId) {
            this.labelId = labelId;
        }

        /**
         * The default is the WIFI_ONLY label in the current resources.
         */
        public static String getMovieAutoPlayDefaultString(Context context) {
            return getMovieAutoPlayStateString(context, WIFI_ONLY);
        }

        public static String getMovieAutoPlayStateString(Context context, eMovieAutoPlayType type) {
            return context.getString(type.labelId);
        }

        /** The type whose label is value; the default (WIFI_ONLY) when none matches. */
        public static eMovieAutoPlayType getMatchingType(Context context, String value) {
            for (eMovieAutoPlayType type : values()) {
                // Compares against the label in the current resources. A value saved under a label
                // from other resources, or a null value, matches nothing and falls back to
                // WIFI_ONLY.
                if (context.getString(type.labelId).equals(value)) {
                    return type;
                }
            }
            return WIFI_ONLY;
        }
    }

    private final SharedPreferences prefs;

    public EmtgRepository(Context context) {
        // Always the application context's preferences, so this object keeps no reference to the
        // passed activity.
        this.prefs = preferences(context);
    }

    /**
     * Shared with the static clearPushNotificationID, so both reach the same file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUpdatedMovieAutoPlaySetting() {
        return prefs.getBoolean(KEY_UPDATED_MOVIE_AUTO_PLAY, false);
    }

    public void setUpdatedMovieAutoPlaySetting() {
        prefs.edit().putBoolean(KEY_UPDATED_MOVIE_AUTO_PLAY, true).apply();
    }

    public String getMovieAutoPlaySettings(String defaultValue) {
        return prefs.getString(KEY_MOVIE_AUTO_PLAY, defaultValue);
    }

    public void setMovieAutoPlaySettings(String value) {
        prefs.edit().putString(KEY_MOVIE_AUTO_PLAY, value).apply();
    }

    /** Counts a back press that arrived while the screen key could not handle it. */
    public void addFragmentBackReqCnt(String key) {
        // Reads and then writes in two steps; with no stored count it starts from 0, so the first
        // call stores 1.
        prefs.edit().putInt(KEY_BACK_REQ_CNT + key, prefs.getInt(KEY_BACK_REQ_CNT + key, 0) + 1).apply();
    }

    /** Returns the counted back presses for the key and resets the count. */
    public int popFragmentBackReqCnt(String key) {
        int count = prefs.getInt(KEY_BACK_REQ_CNT + key, 0);
        // Removes the key rather than writing 0, so the next read falls back to the default 0.
        prefs.edit().remove(KEY_BACK_REQ_CNT + key).apply();
        return count;
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until setFirstLaunch runs.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    /** Records that the first launch (the walkthrough) is done. */
    public void setFirstLaunch() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    /** True until the home coach mark was closed once. */
    public boolean isCoachViewDisplayFlag() {
        return prefs.getBoolean(KEY_COACH_VIEW, true);
    }

    public void setCoachViewDisplayFlag(boolean display) {
        prefs.edit().putBoolean(KEY_COACH_VIEW, display).apply();
    }

    public String getCustomScheme() {
        // Null when no scheme URL was saved or it was cleared.
        return prefs.getString(KEY_CUSTOM_SCHEME, null);
    }

    public void saveCustomScheme(String url) {
        prefs.edit().putString(KEY_CUSTOM_SCHEME, url).apply();
    }

    public void clearCustomScheme() {
        prefs.edit().remove(KEY_CUSTOM_SCHEME).apply();
    }

    public String getFcmDeviceToken() {
        return prefs.getString(KEY_FCM_DEVICE_TOKEN, null);
    }

    public void saveFcmDeviceToken(String token) {
        prefs.edit().putString(KEY_FCM_DEVICE_TOKEN, token).apply();
    }

    public void clearFcmDeviceToken() {
        prefs.edit().remove(KEY_FCM_DEVICE_TOKEN).apply();
    }

    /** True while a push notification arrived that the user has not looked at. */
    public boolean loadPushNotificationIncoming() {
        return prefs.getBoolean(KEY_PUSH_INCOMING, false);
    }

    public void savePushNotificationIncoming(boolean incoming) {
        prefs.edit().putBoolean(KEY_PUSH_INCOMING, incoming).apply();
    }

    /**
     * Static so it can run with only a Context; it goes through the same file as the instance
     * methods.
     */
    public static void clearPushNotificationID(Context context) {
        preferences(context).edit().remove(KEY_PUSH_ID).apply();
    }

    public boolean getCalendarPermissionNeverAskAgain() {
        return prefs.getBoolean(KEY_CALENDAR_NEVER_ASK, false);
    }

    public void setCalendarPermissionNeverAskAgain(boolean neverAskAgain) {
        prefs.edit().putBoolean(KEY_CALENDAR_NEVER_ASK, neverAskAgain).apply();
    }

    /** Part of the key of every cached image; a new value makes all images load again. */
    public long getImageCacheSignature() {
        // Stays 0 until a signature has been stored.
        return prefs.getLong(KEY_IMAGE_CACHE_SIGNATURE, 0L);
    }

    public void storeImageCacheSignature(long signature) {
        prefs.edit().putLong(KEY_IMAGE_CACHE_SIGNATURE, signature).apply();
    }
}
