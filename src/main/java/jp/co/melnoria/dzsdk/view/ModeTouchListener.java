package jp.co.melnoria.dzsdk.view;

import android.view.MotionEvent;
import android.view.View;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;

/**
 * Feeds the touches of a host-app view (the owner, of the given mode) to the face SDK: touching
 * starts with a finger down and ends when the last finger is up or the touch is canceled. The
 * touch is never consumed, so the view handles it as usual.
 */
public final class ModeTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int mode;

    public ModeTouchListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        final boolean touching;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        } else {
            return false;
        }
        DZDeviceUsageDetectorModule.setUserTouchingScreen(touching);
        DZDeviceUsageDetectorModule.sendEvent(DZDeviceUsageDetectorModule.DeviceUsageEvent.DeviceTouchEventDetected,
                DZDeviceUsageDetectorModule.createDeviceTouchEventDetectedData(System.currentTimeMillis(), touching));
        return false;
    }
}
