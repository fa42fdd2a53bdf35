/*
 * Map result carrying a failure under the "error" key and also in a field.
 */
package app.feed;

import java.util.HashMap;

public final class ErrorResult extends HashMap<String, Object> {
    public final Object error;

    public ErrorResult(Object error) {
        super();
        this.error = error;
        put("error", error);
    }
}
