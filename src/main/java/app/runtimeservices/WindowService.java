/*
 * Wraps the window's existing callback so that each touch dispatched to the window passes through
 * onTouch first. The volatile enabled flag gates whether a finger going down, up or being
 * cancelled is stored as the touching state and sent to JS with the current time. Because the flag
 * is volatile, a write from another thread is seen at the next touch.
 */
package app.runtimeservices;

import android.app.Application;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;

/**
 * Touch detector of a window: while enabled, a finger going down or up on the window is reported
 * to JS and kept as the user's touching state.
 */
public final class WindowService {
    public final Application application;
    public final Window window;
    public volatile boolean enabled = false;

    public WindowService(Application application, Window window) {
        this.application = application;
        this.window = window;
        // With no callback installed yet, nothing is wrapped, and touches on this window never
        // reach onTouch.
        final Window.Callback callback = window.getCallback();
        if (callback != null) {
            window.setCallback(new WindowCallbackWrapper(callback) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    onTouch(event);
                    // The event still goes on to the original callback, so detection neither
                    // consumes nor alters touches.
                    return super.dispatchTouchEvent(event);
                }
            });
        }
    }

    void onTouch(MotionEvent event) {
        if (!enabled) {
            return;
        }
        final int action = event.getActionMasked();
        final boolean touching;
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        } else {
            // Moves and extra pointers going down or up are ignored; only the first finger down
            // and the last finger up change the state.
            return;
        }
        DZDeviceUsageDetectorModule.setUserTouchingScreen(touching);
        DZDeviceUsageDetectorModule.sendEvent(DZDeviceUsageDetectorModule.DeviceUsageEvent.DeviceTouchEventDetected,
                DZDeviceUsageDetectorModule.createDeviceTouchEventDetectedData(System.currentTimeMillis(), touching));
    }
}
