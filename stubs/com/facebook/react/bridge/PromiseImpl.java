/*
 * Stand-in for React Native's com.facebook.react.bridge.PromiseImpl: settles a promise of the
 * script side through its resolve and reject callbacks. A rejection is delivered as a map {code,
 * message, userInfo, nativeStackAndroid}, as React Native does. A promise settles once.
 */
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";
    private static final String ERROR_DEFAULT_MESSAGE = "Error not specified.";

    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        final Callback resolve = mResolve;
        if (resolve != null) {
            mResolve = null;
            mReject = null;
            resolve.invoke(value);
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message, throwable, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable, null);
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        reject(null, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(code, null, null, userInfo);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        reject(code, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(code, message, null, userInfo);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        final Callback reject = mReject;
        if (reject == null) {
            return;
        }
        mResolve = null;
        mReject = null;
        final WritableMap errorInfo = new WritableNativeMap();
        errorInfo.putString("code", code != null ? code : ERROR_DEFAULT_CODE);
        if (message != null) {
            errorInfo.putString("message", message);
        } else if (throwable != null) {
            // A throwable without a message puts the text "null" here, whereas React Native puts
            // that null message into the map as it is.
            errorInfo.putString("message", String.valueOf(throwable.getMessage()));
        } else {
            errorInfo.putString("message", ERROR_DEFAULT_MESSAGE);
        }
        if (userInfo != null) {
            errorInfo.putMap("userInfo", userInfo);
        } else {
            errorInfo.putNull("userInfo");
        }
        final WritableArray stack = new WritableNativeArray();
        if (throwable != null) {
            // Every frame of the throwable is copied, whereas React Native stops after the first
            // 50 frames.
            for (StackTraceElement e : throwable.getStackTrace()) {
                final WritableMap frame = new WritableNativeMap();
                frame.putString("class", e.getClassName());
                frame.putString("file", e.getFileName());
                frame.putInt("lineNumber", e.getLineNumber());
                frame.putString("methodName", e.getMethodName());
                stack.pushMap(frame);
            }
        }
        errorInfo.putArray("nativeStackAndroid", stack);
        reject.invoke(errorInfo);
    }
}
