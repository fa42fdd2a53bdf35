/*
 * Supplies the face SDK's native side to React Native, which calls createNativeModules and
 * createViewManagers when it builds a bridge for a ReactApplicationContext. Each call builds new
 * lists and new instances, so no module object is reused between calls. Modules that need the
 * context are handed the given reactContext. The runtime-control module alone gets the
 * DZAndroidRuntimeImpl held since construction.
 */
package app.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import app.auth.DZAndroidRuntimeImpl;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDebugModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZEventAuthModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZMotionSensorModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZViewEventModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.crypto.DZCryptoPrimitivesModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.crypto.DZSecureRandomModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.DZFaceRegistrationCameraModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.DZFaceRegistrationCameraViewManager;

/**
 * The face SDK's React package: the native modules its JS side talks to.
 */
public final class BridgeHost implements ReactPackage {
    /**
     * The same runtime instance goes to the runtime-control module of every list this package
     * builds.
     */
    public final DZAndroidRuntimeImpl runtime;

    public BridgeHost(DZAndroidRuntimeImpl runtime) {
        this.runtime = runtime;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        final List<NativeModule> modules = new ArrayList<>();
        // The runtime-control module is the only one tied to the runtime object rather than to the
        // React context.
        modules.add(new DZRuntimeControlModule(runtime));
        modules.add(new DZDefaultEventEmitterModule(reactContext));
        modules.add(new DZIncomeEventModule());
        modules.add(new DZMotionSensorModule());
        modules.add(new DZDeviceUsageDetectorModule());
        modules.add(new DZEventAuthModule());
        modules.add(new DZViewEventModule());
        // The debug, crypto, secure-random and camera modules all take reactContext, as does the
        // event emitter.
        modules.add(new DZDebugModule(reactContext));
        modules.add(new DZCryptoPrimitivesModule(reactContext));
        modules.add(new DZSecureRandomModule(reactContext));
        modules.add(new DZFaceRegistrationCameraModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The only view manager here, so the camera view is the single native UI component this
        // package exposes.
        final List<ViewManager> managers = new ArrayList<>();
        managers.add(new DZFaceRegistrationCameraViewManager());
        return managers;
    }
}
