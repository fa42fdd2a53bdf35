/*
 * Names the private SharedPreferences file of the ticket SDK and the keys kept in it, and reads
 * the SDK host from it. Callers open the file with get and pass it to sdkHost. sdkHost returns the
 * stored host ending in a slash, so a path can be appended directly.
 */
package jp.soltara.tixpluslib

import android.content.Context
import android.content.SharedPreferences

/** The ticket SDK's preference file and the keys it keeps there. */
object EmtgPreferences {
    /**
     * Changing the file name or any key's value orphans whatever is already stored under the old
     * one.
     */
    const val NAME = "EmtgPreferences"

    const val KEY_PROJECT_CODE = "emtg_project_code"
    const val KEY_SDK_HOST = "emtg_KEY_SDK_HOST"
    const val KEY_USER_ID = "emtg_key_user_id"
    const val KEY_SESSION_ID = "emtg_login_session_id"
    const val KEY_OEM_USER_ID = "emtg_oem_user_id"
    const val KEY_TGUARD_ID = "emtg_tguard_id"
    const val KEY_LANG_CODE = "emtg_key_lang_code"
    const val KEY_DEVICE_TOKEN = "emtg_device_token"
    const val KEY_APP_AID = "emtg_app_aid"
    const val KEY_APP_UID = "emtg_app_uid"
    const val KEY_SDK_VERSION = "emtg_sdk_version"
    const val KEY_ARTIST_CODE = "emtg_artist_code"
    const val KEY_WEB_HOST = "emtg_web_host"
    const val KEY_FACE_PIC_MESSAGE = "emtg_key_face_pic_message"
    const val KEY_FACE_PIC_BASE64 = "emtg_key_face_pic_base64"
    const val KEY_PROJECT_COLOR_UPDATED_AT = "project_color_updated_at"
    const val KEY_BACKGROUND_COLOR = "project_background_color"
    const val KEY_TEXT_COLOR = "project_text_color"
    const val KEY_NAVIGATION_COLOR = "project_navigation_color"
    const val KEY_NAVIGATION_TEXT_COLOR = "project_navigation_text_color"
    const val KEY_MAIN_BUTTON_BACKGROUND = "main_button_background"
    const val KEY_MAIN_BUTTON_TEXT = "main_button_text"
    const val KEY_GLOBAL_SESSION_ID = "emtg_global_session_id"

    /** The ticket server named by the code; its address can be changed through ServerSettings. */
    const val DEFAULT_SDK_HOST = "https://api.ticketing.example/"

    /**
     * MODE_PRIVATE keeps the file to this app. The same name returns the same shared instance on
     * each call in the process.
     */
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The SDK host with a trailing "/", the default when none is stored. */
    @JvmStatic
    fun sdkHost(preferences: SharedPreferences): String {
        val host = preferences.getString(KEY_SDK_HOST, null)
        // Null or empty gives DEFAULT_SDK_HOST. "h" becomes "h/", and "h/" is kept as it is, so
        // appending a path never produces a double slash.
        return if (host.isNullOrEmpty()) DEFAULT_SDK_HOST else if (host.endsWith("/")) host else "$host/"
    }
}
