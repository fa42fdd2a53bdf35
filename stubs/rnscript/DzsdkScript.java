/*
 * Stand-in for the face SDK's JavaScript bundle ("src/main.tsx", not in the repository), run by the
 * React Native stand-in host. It answers the SDK's native-interface protocol and keeps the little
 * state the script side keeps:
 * - the headless task "InitializeDzsdkNativeInterface" ends with
 *   DZRuntimeControlModule.markDzsdkNativeIntfInitializationCompletion();
 * - each "onNativeInterfaceMethodInvocation" event {method, cbid, arg} is answered with
 *   DZRuntimeControlModule.invokeNativeInterfaceMethodCallback([cbid, ok, valueOrErrorMessage]);
 * - the engine status and the registered face chips (per registered user type) are kept here;
 * - the onboarding flows run by AppRegistry are kept; a back press leaves the running flow as
 *   canceled;
 * - the other events the native side sends (sensors, frames, views, parameters) are kept as
 *   received, the last ones of each name.
 */
package rnscript;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class DzsdkScript implements ScriptBundle {
    private static final Logger LOG = Logger.getLogger(DzsdkScript.class.getName());

    static final String CONTROL_MODULE = "DZRuntimeControlModule";
    static final String DEFAULT_USER_TYPE = "User1";
    /** How many events of one name are kept. */
    static final int KEPT_EVENTS = 50;

    private CatalystInstanceImpl instance;
    private boolean nativeInterfaceInitialized;
    private String engineStatus = "uninitialized";
    /** Registered user type -> the feature vectors of its face chips. */
    private final LinkedHashMap<String, List<Object>> registeredFaceChips = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, String> runningApplications = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<Object>> events = new LinkedHashMap<>();

    @Override
    public void load(CatalystInstanceImpl instance) {
        this.instance = instance;
    }

    @Override
    public synchronized void callFunction(String module, String method, ReadableArray args) {
        switch (module + "." + method) {
            case "AppRegistry.startHeadlessTask":
                if ("InitializeDzsdkNativeInterface".equals(args.getString(1))) {
                    nativeInterfaceInitialized = true;
                    instance.callNativeMethod(CONTROL_MODULE, "markDzsdkNativeIntfInitializationCompletion");
                }
                keep("headlessTask", args);
                break;
            case "AppRegistry.runApplication":
                runningApplications.put(args.getMap(1).getInt("rootTag"), args.getString(0));
                break;
            case "AppRegistry.unmountApplicationComponentAtRootTag":
                runningApplications.remove(args.getInt(0));
                break;
            case "RCTDeviceEventEmitter.emit":
                onEvent(args.getString(0), args.size() > 1 ? args.getDynamic(1) : null);
                break;
            case "RCTEventEmitter.receiveEvent":
                keep(args.getString(1), args.isNull(2) ? null : args.getMap(2));
                break;
            default:
                LOG.warning("No JS function " + module + "." + method);
        }
    }

    private void keep(String name, Object value) {
        final List<Object> list = events.computeIfAbsent(name, k -> new ArrayList<>());
        list.add(value);
        if (list.size() > KEPT_EVENTS) {
            list.remove(0);
        }
    }

    private void onEvent(String eventName, Dynamic data) {
        final ReadableMap map = data != null && data.getType() == ReadableType.Map ? data.asMap() : null;
        if ("onNativeInterfaceMethodInvocation".equals(eventName)) {
            final int cbid = map.getInt("cbid");
            try {
                reply(cbid, true, invoke(map.getString("method"), map.hasKey("arg") ? map.getDynamic("arg") : null));
            } catch (RuntimeException e) {
                reply(cbid, false, String.valueOf(e.getMessage()));
            }
        } else if ("hardwareBackPress".equals(eventName)) {
            leaveFlow();
        }
        keep(eventName, map);
    }

    /** Back on an onboarding flow leaves it as canceled, the way the flows end themselves. */
    private void leaveFlow() {
        String flow = null;
        for (String f : runningApplications.values()) {
            flow = f;
        }
        if ("DzsdkOnboardingAdditionalFaceRegistrationOnly".equals(flow)) {
            instance.callNativeMethod(CONTROL_MODULE, "finishFromAdditionalFaceRegistrationScreen", true, false, null);
        } else if (flow != null) {
            instance.callNativeMethod(CONTROL_MODULE, "finishFromOnboardingScreen", true);
        }
    }

    private Object invoke(String method, Dynamic arg) {
        switch (method) {
            case "mayInitializeEngine":
                if ("uninitialized".equals(engineStatus)) {
                    engineStatus = "ready";
                }
                return null;
            case "isUserRegistered":
                return registeredFaceChips.values().stream().anyMatch(chips -> !chips.isEmpty());
            case "mayStartEngine":
                if (!"ready".equals(engineStatus)) {
                    throw new IllegalStateException("engine cannot start while " + engineStatus);
                }
                engineStatus = "running";
                return null;
            case "mayStopEngine":
                if ("running".equals(engineStatus) || "paused".equals(engineStatus)) {
                    engineStatus = "ready";
                }
                return null;
            case "getEngineStatus":
                return engineStatus;
            case "pauseEngineEnteringBackground":
                if ("running".equals(engineStatus)) {
                    engineStatus = "paused";
                }
                return null;
            case "startEngineResumingFromBackground":
                if ("paused".equals(engineStatus)) {
                    engineStatus = "running";
                }
                return null;
            case "clearRegisteredUserFace":
                registeredFaceChips.remove(arg.asMap().getString("registered_user_type"));
                return null;
            case "clearRegisteredUserData":
                registeredFaceChips.clear();
                return null;
            case "addRegisteredUserFaceChips": {
                // arg is the argument list [faceChips]; each chip is {featureVector, imageDataUrl}.
                final ReadableArray chips = arg.asArray().getArray(0);
                final List<Object> vectors = registeredFaceChips.computeIfAbsent(DEFAULT_USER_TYPE, k -> new ArrayList<>());
                for (int i = 0; i < chips.size(); i++) {
                    vectors.add(chips.getMap(i).getArray("featureVector").toArrayList());
                }
                return null;
            }
            default:
                throw new IllegalArgumentException("Unknown native interface method: " + method);
        }
    }

    private void reply(int cbid, boolean ok, Object value) {
        final WritableNativeArray argumentList = new WritableNativeArray();
        argumentList.pushInt(cbid);
        argumentList.pushBoolean(ok);
        if (value == null) {
            argumentList.pushNull();
        } else if (value instanceof Boolean) {
            argumentList.pushBoolean((Boolean) value);
        } else {
            argumentList.pushString(value.toString());
        }
        instance.callNativeMethod(CONTROL_MODULE, "invokeNativeInterfaceMethodCallback", argumentList,
                new PromiseImpl(resolved -> { }, rejected -> LOG.warning("native callback " + cbid + " rejected: " + rejected[0])));
    }

    /** What the script side holds; for the start command and tests. */
    public synchronized Map<String, Object> snapshot() {
        final Map<String, Object> out = new LinkedHashMap<>();
        out.put("nativeInterfaceInitialized", nativeInterfaceInitialized);
        out.put("engineStatus", engineStatus);
        final Map<String, Integer> chips = new LinkedHashMap<>();
        registeredFaceChips.forEach((k, v) -> chips.put(k, v.size()));
        out.put("registeredFaceChips", chips);
        out.put("runningApplications", new LinkedHashMap<>(runningApplications));
        return out;
    }

    /** The events of this name received so far (the last KEPT_EVENTS), oldest first. */
    public synchronized List<Object> events(String name) {
        return new ArrayList<>(events.getOrDefault(name, new ArrayList<>()));
    }
}
