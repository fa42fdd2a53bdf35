/*
 * Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap (in React Native it is
 * backed by native memory; here by an insertion-ordered Java map). Numbers are kept as doubles, as
 * the script side sees them.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final LinkedHashMap<String, Object> mBackingMap = new LinkedHashMap<>();

    public WritableNativeMap() {
    }

    private Object value(String name) {
        if (!mBackingMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mBackingMap.get(name);
    }

    @Override
    public boolean hasKey(String name) {
        return mBackingMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mBackingMap.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) value(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) value(name)).intValue();
    }

    @Override
    public long getLong(String name) {
        return ((Number) value(name)).longValue();
    }

    @Override
    public String getString(String name) {
        // A missing key gives null here, and in getArray and getMap below, unlike React Native,
        // which throws NoSuchKeyException as value does.
        return (String) mBackingMap.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mBackingMap.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mBackingMap.get(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return new DynamicFromObject(mBackingMap.get(name));
    }

    @Override
    public ReadableType getType(String name) {
        return Arguments.typeOf(value(name));
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return new LinkedHashMap<>(mBackingMap).entrySet().iterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        final HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : mBackingMap.entrySet()) {
            out.put(e.getKey(), Arguments.toJava(e.getValue()));
        }
        return out;
    }

    @Override
    public void putNull(String key) {
        mBackingMap.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, (double) value);
    }

    @Override
    public void putLong(String key, long value) {
        mBackingMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        // Any ReadableArray is stored by reference, whereas React Native accepts only its native
        // arrays here and fails on other types.
        mBackingMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        // Any ReadableMap is stored by reference, whereas React Native accepts only its native
        // maps here and fails on other types.
        mBackingMap.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        // Any ReadableMap source is read through its entry iterator, whereas React Native accepts
        // only a native map and fails on other types.
        final Iterator<Map.Entry<String, Object>> it = source.getEntryIterator();
        while (it.hasNext()) {
            final Map.Entry<String, Object> e = it.next();
            mBackingMap.put(e.getKey(), e.getValue());
        }
    }

    @Override
    public WritableMap copy() {
        final WritableNativeMap copy = new WritableNativeMap();
        copy.merge(this);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WritableNativeMap && ((WritableNativeMap) o).mBackingMap.equals(mBackingMap);
    }

    @Override
    public int hashCode() {
        return mBackingMap.hashCode();
    }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
