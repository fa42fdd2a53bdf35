/*
 * Sends screen lifecycle notifications from native code to JavaScript and registers as a React
 * Native module under a fixed name. Native callers use the two static helpers, which pack the
 * screen name and React tag into a map and pass it to sendEvent. sendEvent emits it on the device
 * event emitter under the event's string name. The listener methods exist for the JavaScript side
 * to call and keep no state.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.logging.Logger;

public class DZViewEventModule extends ReactContextBaseJavaModule {

    private final static Logger log = Logger.getLogger(DZViewEventModule.class.getName());

    private final static String ModuleName = "DZViewEventModule";


    /**
     * The string each constant carries, not the constant's name, is what crosses the bridge, so it
     * must match the name JavaScript subscribes to.
     */
    public enum ViewEvent {
        ViewDidLoad("onViewDidLoad"),
        ViewDidDisappear("onViewDidDisappear");

        @NonNull
        public final String eventName;
        private ViewEvent(@NonNull String value) {
            this.eventName = value;
        }
        @Nullable
        @Override
        public final String toString() {
            return eventName;
        }
    }

    /**
     * Goes through the device event emitter, so JS listeners registered under event.eventName
     * receive params as given; params may be null for an event with no payload.
     */
    public static void sendEvent(@NonNull ReactContext reactContext, @NonNull ViewEvent event, @Nullable Object params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event.eventName, params);
    }

    /**
     * Builds a new map on every call, so JavaScript gets a payload such as {name: "Home",
     * reactTag: 12}.
     */
    public static void sendViewDidLoadEvent(@NonNull ReactContext reactContext, @NonNull String screenName, @NonNull Integer reactTag) {
        WritableMap params = new WritableNativeMap();
        params.putString("name", screenName);
        params.putInt("reactTag", reactTag);
        sendEvent(reactContext, ViewEvent.ViewDidLoad, params);
    }
    public static void sendViewDidDisappearEvent(@NonNull ReactContext reactContext, @NonNull String screenName, @NonNull Integer reactTag) {
        WritableMap params = new WritableNativeMap();
        params.putString("name", screenName);
        params.putInt("reactTag", reactTag);
        sendEvent(reactContext, ViewEvent.ViewDidDisappear, params);
    }


    @NonNull
    @Override
    public String getName() {
        return ModuleName;
    }


    /**
     * NativeEventEmitter on the JS side calls this and removeListeners; events are emitted whether
     * or not listeners exist, so both bodies stay empty.
     */
    @ReactMethod
    public void addListener(@NonNull String eventName) {}


    @ReactMethod
    public void removeListeners(@NonNull double count) {}


}
