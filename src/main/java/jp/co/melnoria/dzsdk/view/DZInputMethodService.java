package jp.co.melnoria.dzsdk.view;

import android.inputmethodservice.InputMethodService;
import android.view.MotionEvent;
import android.view.View;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;

/**
 * An input method whose key touches count as use of the on-screen keyboard for the face SDK.
 */
public class DZInputMethodService extends InputMethodService {

    /** A key touch of the input view: reported as the user touching the device, not consumed. */
    public static boolean d(DZInputMethodService service, View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DZDeviceUsageDetectorModule.sendEvent(DZDeviceUsageDetectorModule.DeviceUsageEvent.DeviceTouchEventDetected,
                    DZDeviceUsageDetectorModule.createDeviceTouchEventDetectedData(System.currentTimeMillis(), true));
        }
        return false;
    }
}
