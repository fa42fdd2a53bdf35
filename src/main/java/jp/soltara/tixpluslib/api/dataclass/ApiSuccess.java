package jp.soltara.tixpluslib.api.dataclass;

import java.util.ArrayList;
import java.util.List;

/** A successful call; values carries the strings the caller asked for (e.g. an image URL). */
public class ApiSuccess extends ApiResult {
    private final List<String> values;

    public ApiSuccess() {
        this(new ArrayList<>());
    }

    public ApiSuccess(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
