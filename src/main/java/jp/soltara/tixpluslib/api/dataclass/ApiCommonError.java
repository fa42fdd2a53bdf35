package jp.soltara.tixpluslib.api.dataclass;

/** An error answer (status 0) or a failed connection, with the texts a dialog shows. */
public class ApiCommonError extends ApiResult {
    private final String errorCode;
    private final String errorTitle;
    private final String errorMessage;

    public ApiCommonError(String errorCode, String errorTitle, String errorMessage) {
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
