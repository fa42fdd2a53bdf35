/*
 * Stand-in for React Native's com.facebook.react.bridge.UiThreadUtil: runs work on the main (UI)
 * looper.
 */
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static volatile Handler sMainHandler;

    private static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (UiThreadUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new AssertionError("Expected to run on UI thread!");
        }
    }

    public static boolean runOnUiThread(Runnable runnable) {
        return mainHandler().postDelayed(runnable, 0);
    }

    public static boolean runOnUiThread(Runnable runnable, long delayInMs) {
        return mainHandler().postDelayed(runnable, delayInMs);
    }
}
