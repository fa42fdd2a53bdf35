/*
 * Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray (in React Native it is
 * backed by native memory; here by a Java list). Numbers are kept as doubles.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements WritableArray {
    private final ArrayList<Object> mBackingList = new ArrayList<>();

    public WritableNativeArray() {
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public boolean isNull(int index) {
        return mBackingList.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mBackingList.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mBackingList.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mBackingList.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) mBackingList.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBackingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(mBackingList.get(index));
    }

    @Override
    public ReadableType getType(int index) {
        return Arguments.typeOf(mBackingList.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        final ArrayList<Object> out = new ArrayList<>();
        for (Object o : mBackingList) {
            out.add(Arguments.toJava(o));
        }
        return out;
    }

    @Override
    public void pushNull() {
        mBackingList.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mBackingList.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mBackingList.add(value);
    }

    @Override
    public void pushInt(int value) {
        mBackingList.add((double) value);
    }

    @Override
    public void pushLong(long value) {
        mBackingList.add((double) value);
    }

    @Override
    public void pushString(String value) {
        mBackingList.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        // Any ReadableArray is kept by reference, whereas React Native accepts only its native
        // arrays here and fails on other types.
        mBackingList.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        // Any ReadableMap is kept by reference, whereas React Native accepts only its native maps
        // here and fails on other types.
        mBackingList.add(map);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WritableNativeArray && ((WritableNativeArray) o).mBackingList.equals(mBackingList);
    }

    @Override
    public int hashCode() {
        return mBackingList.hashCode();
    }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
