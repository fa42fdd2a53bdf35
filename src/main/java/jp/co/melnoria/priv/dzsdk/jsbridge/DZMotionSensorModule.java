package jp.co.melnoria.priv.dzsdk.jsbridge;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Motion events of the device for JS. They go out through the shared emitter module.
 */
public class DZMotionSensorModule extends ReactContextBaseJavaModule {

    private static final String ModuleName = "DZMotionSensorModule";

    /** Motion event kinds; eventName is the string JS subscribes to. */
    public enum a_2 {
        GyroYZRotationDetected("onGyroYZRotationDetected");

        public final String eventName;

        a_2(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public final String toString() {
            return eventName;
        }
    }

    public static void sendEvent(a_2 event, WritableMap data) {
        DZDefaultEventEmitterModule.sendEvent(event.eventName, data);
    }

    @Override
    public String getName() {
        return ModuleName;
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(double count) {
    }
}
