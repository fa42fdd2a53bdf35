/*
 * Copies org.json objects and arrays into React Native bridge maps and arrays, recursing into
 * nested objects and arrays so the whole tree is copied depth-first. The two methods call each
 * other and use the same type dispatch, so a value type handled in one should be handled the same
 * way in the other.
 */
package reactutil;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON objects to bridge maps, nested objects and arrays included. JSON null stays null.
 */
public final class JsonBridgeConverter {
    private JsonBridgeConverter() {
    }

    public static WritableMap convertJsonToMap(JSONObject json) throws JSONException {
        final WritableMap map = Arguments.createMap();
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                // JSONObject.NULL, and any type not matched above, becomes a bridge null.
                map.putNull(key);
            }
        }
        return map;
    }

    public static WritableArray convertJsonToArray(JSONArray json) throws JSONException {
        final WritableArray array = Arguments.createArray();
        for (int i = 0; i < json.length(); i++) {
            final Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                // Integer is tested before Number here too, as in convertJsonToMap, so ints stay
                // ints in arrays.
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushNull();
            }
        }
        return array;
    }
}
