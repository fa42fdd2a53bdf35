package jp.soltara.tixpluslib.api.dataclass;

/** A result that made no request; status names what stands instead of an answer. */
public class ApiOtherStatus extends ApiResult {
    private final String status;

    public ApiOtherStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
