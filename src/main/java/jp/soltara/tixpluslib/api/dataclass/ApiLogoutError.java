package jp.soltara.tixpluslib.api.dataclass;

/** An error whose code means the session has ended; tag names the dialog that reports it. */
public class ApiLogoutError extends ApiCommonError {
    public static final String TAG = "logout";

    public ApiLogoutError(String errorCode, String errorTitle, String errorMessage) {
        super(errorCode, errorTitle, errorMessage);
    }

    public String getTag() {
        return TAG;
    }
}
