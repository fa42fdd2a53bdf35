/*
 * Watches the activity's layout passes to learn when the on-screen keyboard opens or closes. The
 * constructor registers a global layout listener on the decor view. On each pass while active is
 * set, the listener reads the keyboard's visibility from the root window insets and sends an event
 * to JS only when it differs from the last one sent.
 */
package app.runtimeservices;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.WindowInsets;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;

/**
 * On-screen keyboard detector of an activity: while active, each time the keyboard is shown or
 * hidden JS hears the new state.
 */
public final class ActivityService {
    public final Application application;
    public final Activity activity;
    public volatile boolean active = false;
    /**
     * Null until the first event, so the first pass while active always reports.
     */
    private Boolean keyboardVisible;

    public ActivityService(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        // Without a window, no listener is registered and nothing is ever reported.
        if (activity != null && activity.getWindow() != null) {
            final View decor = activity.getWindow().getDecorView();
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayout(decor));
        }
    }

    void onLayout(View decor) {
        final WindowInsets insets = decor.getRootWindowInsets();
        if (!active || insets == null) {
            return;
        }
        final boolean visible = insets.isVisible(WindowInsets.Type.ime());
        if (keyboardVisible != null && keyboardVisible == visible) {
            return;
        }
        keyboardVisible = visible;
        final WritableMap data = Arguments.createMap();
        data.putDouble("timestamp", System.currentTimeMillis());
        data.putBoolean("visible", visible);
        DZDeviceUsageDetectorModule.sendEvent(DZDeviceUsageDetectorModule.DeviceUsageEvent.OnScreenKeyboardStateChanged, data);
    }
}
