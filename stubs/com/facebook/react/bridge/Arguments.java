/*
 * Stand-in for React Native's com.facebook.react.bridge.Arguments: builds bridge maps and arrays
 * from Java values (React Native is served only as an Android build whose native libraries don't
 * load on this JVM).
 */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    /** Java values to a bridge array: numbers become doubles, maps and lists are converted. */
    public static WritableNativeArray fromJavaArgs(Object[] args) {
        final WritableNativeArray arguments = new WritableNativeArray();
        // Java maps, lists, bundles, arrays and characters are accepted here through toBridge,
        // while React Native's fromJavaArgs throws for them, so a call that succeeds here can fail
        // on a device.
        for (Object argument : args) {
            push(arguments, argument);
        }
        return arguments;
    }

    /** A Java array (String[], Bundle[], int[], float[], double[], boolean[]) to a bridge array. */
    public static WritableArray fromArray(Object array) {
        final WritableArray catalystArray = createArray();
        if (array instanceof String[]) {
            for (String v : (String[]) array) {
                catalystArray.pushString(v);
            }
        } else if (array instanceof Bundle[]) {
            for (Bundle v : (Bundle[]) array) {
                catalystArray.pushMap(fromBundle(v));
            }
        } else if (array instanceof int[]) {
            for (int v : (int[]) array) {
                catalystArray.pushInt(v);
            }
        } else if (array instanceof float[]) {
            for (float v : (float[]) array) {
                catalystArray.pushDouble(v);
            }
        } else if (array instanceof double[]) {
            for (double v : (double[]) array) {
                catalystArray.pushDouble(v);
            }
        } else if (array instanceof boolean[]) {
            for (boolean v : (boolean[]) array) {
                catalystArray.pushBoolean(v);
            }
        } else {
            throw new IllegalArgumentException("Unknown array type " + (array == null ? null : array.getClass()));
        }
        return catalystArray;
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        final WritableNativeMap nativeMap = new WritableNativeMap();
        if (objects == null) {
            return nativeMap;
        }
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            put(nativeMap, entry.getKey(), entry.getValue());
        }
        return nativeMap;
    }

    public static WritableNativeArray makeNativeArray(List objects) {
        final WritableNativeArray nativeArray = new WritableNativeArray();
        if (objects == null) {
            return nativeArray;
        }
        for (Object o : objects) {
            push(nativeArray, o);
        }
        return nativeArray;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        final WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            put(map, key, bundle.get(key));
        }
        return map;
    }

    private static void put(WritableMap map, String key, Object value) {
        final Object v = toBridge(value);
        if (v == null) {
            map.putNull(key);
        } else if (v instanceof Boolean) {
            map.putBoolean(key, (Boolean) v);
        } else if (v instanceof Number) {
            map.putDouble(key, ((Number) v).doubleValue());
        } else if (v instanceof String) {
            map.putString(key, (String) v);
        } else if (v instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) v);
        } else {
            map.putArray(key, (ReadableArray) v);
        }
    }

    private static void push(WritableArray array, Object value) {
        final Object v = toBridge(value);
        if (v == null) {
            array.pushNull();
        } else if (v instanceof Boolean) {
            array.pushBoolean((Boolean) v);
        } else if (v instanceof Number) {
            array.pushDouble(((Number) v).doubleValue());
        } else if (v instanceof String) {
            array.pushString((String) v);
        } else if (v instanceof ReadableMap) {
            array.pushMap((ReadableMap) v);
        } else {
            array.pushArray((ReadableArray) v);
        }
    }

    /** A Java value as a bridge value: null, Boolean, Double, String, ReadableMap or ReadableArray. */
    @SuppressWarnings("unchecked")
    static Object toBridge(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return makeNativeArray((List) value);
        }
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value.getClass().isArray()) {
            final WritableNativeArray array = new WritableNativeArray();
            final int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                push(array, Array.get(value, i));
            }
            return array;
        }
        throw new IllegalArgumentException("Could not convert " + value.getClass());
    }

    /** A bridge value as plain Java (HashMap, ArrayList, Double, ...). */
    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Not a bridge value: " + value.getClass());
    }
}
