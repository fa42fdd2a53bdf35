package app.bridge;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

/** Turns maps from the script side into Java objects by way of JSON. */
public final class JsonBridge {
    public static final Gson parser = new Gson();

    private JsonBridge() {
    }

    public static String toJson(ReadableMap readableMap) {
        return parser.toJson(readableMap.toHashMap());
    }
}
