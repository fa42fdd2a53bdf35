package jp.soltara.tixpluslib.ticket.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

import jp.soltara.tixpluslib.EmtgPreferences;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.SoltaraSDK;
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError;
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest;
import jp.soltara.tixpluslib.api.dataclass.ApiErrorResponse;
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError;
import jp.soltara.tixpluslib.api.dataclass.ApiResult;

/**
 * Base of the ticket repositories: the signed-in user's identity from the SDK preferences, the
 * online check, and the mapping of the server's error codes to results.
 */
public class BaseRepository {
    /** err_code values that mean the session is over (the user must sign in again). */
    public static final List<String> LOGOUT_ERROR_CODES = Arrays.asList("901", "902", "903");
    /** err_code of a server in maintenance. */
    public static final String MAINTENANCE_ERROR_CODE = "999";

    public Context getContext() {
        return SoltaraSDK.getContext();
    }

    protected SharedPreferences getPreferences() {
        return EmtgPreferences.get(getContext());
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The signed-in user's id, or null before sign-in. */
    public Integer getUserId() {
        String value = getPreferences().getString(EmtgPreferences.KEY_USER_ID, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getUuid() {
        return getPreferences().getString(EmtgPreferences.KEY_SESSION_ID, "");
    }

    public String getOemUserId() {
        return getPreferences().getString(EmtgPreferences.KEY_OEM_USER_ID, "");
    }

    public String getDeviceToken() {
        return getPreferences().getString(EmtgPreferences.KEY_DEVICE_TOKEN, "");
    }

    public String getAid() {
        return getPreferences().getString(EmtgPreferences.KEY_APP_AID, "");
    }

    public String getUid() {
        return getPreferences().getString(EmtgPreferences.KEY_APP_UID, "");
    }

    public String getLanguageCode() {
        String lang = getPreferences().getString(EmtgPreferences.KEY_LANG_CODE, "");
        return lang == null || lang.isEmpty() ? "ja" : lang;
    }

    public String getProjectCode() {
        return getPreferences().getString(EmtgPreferences.KEY_PROJECT_CODE, "");
    }

    /** The common request fields, or null before sign-in. */
    public ApiCommonRequest getCommonRequest() {
        Integer userId = getUserId();
        if (userId == null) {
            return null;
        }
        return new ApiCommonRequest(userId, getUuid(), getOemUserId(), getDeviceToken(), getAid(), getUid(),
                getLanguageCode(), getPreferences().getString(EmtgPreferences.KEY_SDK_VERSION, null));
    }

    public boolean isLogout(String errCode) {
        return errCode != null && LOGOUT_ERROR_CODES.contains(errCode);
    }

    /** The result an error answer stands for: a logout error for the logout codes, else a common error. */
    public ApiResult getErrorCodeResult(ApiErrorResponse errResponse) {
        String code = errResponse == null ? null : errResponse.getErr_code();
        String title = errResponse == null || errResponse.getErr_title() == null ? "" : errResponse.getErr_title();
        String message = errResponse == null ? null : errResponse.getErr_message();
        if (message == null || message.isEmpty()) {
            message = getContext().getString(R.string.dialog_message_network_error);
        }
        if (isLogout(code)) {
            return new ApiLogoutError(code, title, message);
        }
        return new ApiCommonError(code, title, message);
    }

    /** The result of a call that got no answer. */
    public ApiResult getConnectionErrorResult() {
        return new ApiCommonError(null, "", getContext().getString(R.string.dialog_message_network_error));
    }
}
