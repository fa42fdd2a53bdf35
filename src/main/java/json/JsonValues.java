package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Plain values (maps, lists, strings, numbers, booleans, null) as Gson JSON elements.
 */
public final class JsonValues {
    private static final Gson GSON = new Gson();

    private JsonValues() {
    }

    public static JsonElement toJsonElement(Object value) {
        return GSON.toJsonTree(value);
    }
}
