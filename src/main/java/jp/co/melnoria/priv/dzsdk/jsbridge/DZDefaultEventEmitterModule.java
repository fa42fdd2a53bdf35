package jp.co.melnoria.priv.dzsdk.jsbridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.logging.Logger;

/**
 * The shared event emitter of the SDK's sensor and detector events. The React context of the last
 * created instance is kept statically, so sensors can send without holding a module; events sent
 * before any React context exists, or after it went away, are dropped.
 */
public class DZDefaultEventEmitterModule extends ReactContextBaseJavaModule {
    private static final Logger log = Logger.getLogger(DZDefaultEventEmitterModule.class.getName());

    private static final String ModuleName = "DZDefaultEventEmitterModule";

    private static volatile ReactApplicationContext reactContext;

    public DZDefaultEventEmitterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        DZDefaultEventEmitterModule.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return ModuleName;
    }

    public static void sendEvent(String eventName, WritableMap params) {
        final ReactApplicationContext context = reactContext;
        if (context == null || !context.hasActiveReactInstance()) {
            log.fine("dropped event " + eventName + ": no active React context");
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(double count) {
    }
}
