/*
 * Stand-in for the face SDK's JavaScript bundle ("src/main.tsx", not in the repository), run by the
 * React Native stand-in host. It keeps the little state the script side keeps and answers the
 * SDK's native-interface protocol:
 * - the headless task "InitializeDzsdkNativeInterface" ends with
 *   DZRuntimeControlModule.markDzsdkNativeIntfInitializationCompletion();
 * - each "onNativeInterfaceMethodInvocation" event {method, cbid, arg} is answered with
 *   DZRuntimeControlModule.invokeNativeInterfaceMethodCallback([cbid, ok, valueOrErrorMessage]);
 * - the engine status and the registered face chips (per registered user type) are kept here;
 * - thresholds come with "onPushInternalNeoseqEngineParameters";
 * - while the engine runs, each "onCameraFrameCaptured" event with face feature vectors is matched
 *   against the registered chips (smallest Euclidean distance) and the decision goes back through
 *   DZIncomeEventModule.deliverAuthenticationResult.
 */
package rnscript;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

public final class DzsdkScript implements ScriptBundle {
    private static final Logger LOG = Logger.getLogger(DzsdkScript.class.getName());

    static final String CONTROL_MODULE = "DZRuntimeControlModule";
    static final String INCOME_MODULE = "DZIncomeEventModule";
    static final String DEFAULT_USER_TYPE = "User1";
    static final String REASON_SUCCESS = "認証成功";
    static final String REASON_SUCCESS_KEPT = "認証成功状態を維持中";
    static final String REASON_NOT_MATCHED = "登録顔と一致しません";
    static final String REASON_GRAY = "判定保留";
    static final String REASON_NO_FACE = "顔が検出されません";
    static final String REASON_NO_REGISTERED_FACE = "登録顔がありません";

    /** One registered face chip. */
    static final class FaceChip {
        final double[] featureVector;
        final String imageDataUrl;

        FaceChip(double[] featureVector, String imageDataUrl) {
            this.featureVector = featureVector;
            this.imageDataUrl = imageDataUrl;
        }
    }

    private CatalystInstanceImpl instance;
    private boolean nativeInterfaceInitialized;
    private String engineStatus = "uninitialized";
    private final LinkedHashMap<String, List<FaceChip>> registeredFaceChips = new LinkedHashMap<>();
    private double clearThreshold = 0.48;
    private double grayThreshold = 0.54;
    private boolean lastAuthenticated;
    private String preferredLanguageCode;
    private String regionCode;
    private final LinkedHashMap<Integer, String> runningApplications = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, String> registrationCameraStates = new LinkedHashMap<>();

    @Override
    public void load(CatalystInstanceImpl instance) {
        this.instance = instance;
    }

    @Override
    public synchronized void callFunction(String module, String method, ReadableArray args) {
        switch (module + "." + method) {
            case "AppRegistry.startHeadlessTask":
                startHeadlessTask(args.getInt(0), args.getString(1), args.isNull(2) ? null : args.getMap(2));
                break;
            case "AppRegistry.runApplication":
                runningApplications.put(args.getMap(1).getInt("rootTag"), args.getString(0));
                break;
            case "AppRegistry.unmountApplicationComponentAtRootTag":
                runningApplications.remove(args.getInt(0));
                break;
            case "RCTDeviceEventEmitter.emit":
                onEvent(args.getString(0), args.size() > 1 && !args.isNull(1) ? args.getDynamic(1).asMap() : null);
                break;
            case "RCTEventEmitter.receiveEvent":
                final ReadableMap event = args.isNull(2) ? null : args.getMap(2);
                if (event != null && event.hasKey("state")) {
                    registrationCameraStates.put(args.getInt(0), event.getString("state"));
                }
                break;
            default:
                LOG.warning("No JS function " + module + "." + method);
        }
    }

    private void startHeadlessTask(int taskId, String taskKey, ReadableMap data) {
        if (!"InitializeDzsdkNativeInterface".equals(taskKey)) {
            LOG.warning("No headless task " + taskKey);
            return;
        }
        if (data != null && data.hasKey("initialProps") && !data.isNull("initialProps")) {
            final ReadableMap props = data.getMap("initialProps");
            preferredLanguageCode = props.hasKey("preferredLanguageCode") ? props.getString("preferredLanguageCode") : null;
            regionCode = props.hasKey("regionCode") ? props.getString("regionCode") : null;
        }
        nativeInterfaceInitialized = true;
        instance.callNativeMethod(CONTROL_MODULE, "markDzsdkNativeIntfInitializationCompletion");
    }

    private void onEvent(String eventName, ReadableMap data) {
        switch (eventName) {
            case "onNativeInterfaceMethodInvocation":
                onNativeInterfaceMethodInvocation(data.getString("method"), data.getInt("cbid"),
                        data.hasKey("arg") ? data.getDynamic("arg") : null);
                break;
            case "onPushInternalNeoseqEngineParameters":
                if (data.hasKey("_INTERNAL_faceauth_clear_threshold")) {
                    clearThreshold = data.getDouble("_INTERNAL_faceauth_clear_threshold");
                }
                if (data.hasKey("_INTERNAL_faceauth_gray_threshold")) {
                    grayThreshold = data.getDouble("_INTERNAL_faceauth_gray_threshold");
                }
                break;
            case "onCameraFrameCaptured":
                onCameraFrameCaptured(data);
                break;
            case "hardwareBackPress":
                leaveFlow();
                break;
            default:
                // Sensor and view events (motion, touch, spoofing, view lifecycle) only feed the
                // script's own decisions; nothing is answered for them.
                break;
        }
    }

    /** Back on an onboarding flow leaves it as canceled, the way the flows end themselves. */
    private void leaveFlow() {
        String flow = null;
        for (String f : runningApplications.values()) {
            flow = f;
        }
        if (flow == null) {
            return;
        }
        if ("DzsdkOnboardingAdditionalFaceRegistrationOnly".equals(flow)) {
            instance.callNativeMethod(CONTROL_MODULE, "finishFromAdditionalFaceRegistrationScreen", true, false, null);
        } else {
            instance.callNativeMethod(CONTROL_MODULE, "finishFromOnboardingScreen", true);
        }
    }

    private void onNativeInterfaceMethodInvocation(String method, int cbid, com.facebook.react.bridge.Dynamic arg) {
        try {
            final Object value = invoke(method, arg);
            reply(cbid, true, value);
        } catch (RuntimeException e) {
            reply(cbid, false, String.valueOf(e.getMessage()));
        }
    }

    private Object invoke(String method, com.facebook.react.bridge.Dynamic arg) {
        switch (method) {
            case "mayInitializeEngine":
                if ("defunct".equals(engineStatus)) {
                    throw new IllegalStateException("engine is defunct");
                }
                if ("uninitialized".equals(engineStatus)) {
                    engineStatus = "ready";
                }
                return null;
            case "isUserRegistered":
                return isUserRegistered();
            case "mayStartEngine":
                if ("uninitialized".equals(engineStatus) || "defunct".equals(engineStatus)) {
                    throw new IllegalStateException("engine cannot start while " + engineStatus);
                }
                engineStatus = "running";
                lastAuthenticated = false;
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
            case "clearRegisteredUserFace": {
                final String userType = arg != null && arg.getType() == ReadableType.Map
                        ? arg.asMap().getString("registered_user_type") : DEFAULT_USER_TYPE;
                registeredFaceChips.remove(userType);
                return null;
            }
            case "clearRegisteredUserData":
                registeredFaceChips.clear();
                lastAuthenticated = false;
                return null;
            case "addRegisteredUserFaceChips":
                addRegisteredUserFaceChips(arg);
                return null;
            default:
                throw new IllegalArgumentException("Unknown native interface method: " + method);
        }
    }

    private boolean isUserRegistered() {
        for (List<FaceChip> chips : registeredFaceChips.values()) {
            if (!chips.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** arg is the argument list [chips] or [chips, userType]; chips are {featureVector, imageDataUrl}. */
    private void addRegisteredUserFaceChips(com.facebook.react.bridge.Dynamic arg) {
        if (arg == null || arg.getType() != ReadableType.Array || arg.asArray().size() == 0) {
            throw new IllegalArgumentException("addRegisteredUserFaceChips expects [faceChips]");
        }
        final ReadableArray args = arg.asArray();
        final ReadableArray chips = args.getArray(0);
        final String userType = args.size() > 1 && args.getType(1) == ReadableType.String
                ? args.getString(1) : DEFAULT_USER_TYPE;
        final List<FaceChip> added = new ArrayList<>();
        for (int i = 0; i < chips.size(); i++) {
            final ReadableMap chip = chips.getMap(i);
            final ReadableArray vector = chip.getArray("featureVector");
            if (vector == null || vector.size() == 0) {
                throw new IllegalArgumentException("face chip " + i + " has no feature vector");
            }
            added.add(new FaceChip(toDoubles(vector), chip.getString("imageDataUrl")));
        }
        registeredFaceChips.computeIfAbsent(userType, k -> new ArrayList<>()).addAll(added);
    }

    private void onCameraFrameCaptured(ReadableMap frame) {
        if (!"running".equals(engineStatus) || frame == null) {
            return;
        }
        final int faceCount = frame.hasKey("faces") && frame.getArray("faces") != null ? frame.getArray("faces").size() : 0;
        final List<double[]> vectors = new ArrayList<>();
        if (frame.hasKey("faceResults") && frame.getArray("faceResults") != null) {
            final ReadableArray results = frame.getArray("faceResults");
            for (int i = 0; i < results.size(); i++) {
                final ReadableArray v = results.getMap(i).getArray("featureVector");
                if (v != null && v.size() > 0) {
                    vectors.add(toDoubles(v));
                }
            }
        }
        if (vectors.isEmpty()) {
            return;
        }
        final List<FaceChip> chips = new ArrayList<>();
        for (List<FaceChip> list : registeredFaceChips.values()) {
            chips.addAll(list);
        }
        double best = Double.POSITIVE_INFINITY;
        for (double[] v : vectors) {
            for (FaceChip chip : chips) {
                best = Math.min(best, distance(v, chip.featureVector));
            }
        }
        final boolean authenticated = best <= clearThreshold;
        final String result;
        final String reason;
        if (chips.isEmpty()) {
            result = "failure";
            reason = REASON_NO_REGISTERED_FACE;
        } else if (authenticated) {
            result = "success";
            reason = lastAuthenticated ? REASON_SUCCESS_KEPT : REASON_SUCCESS;
        } else if (best <= grayThreshold) {
            result = "gray";
            reason = REASON_GRAY;
        } else {
            result = "failure";
            reason = REASON_NOT_MATCHED;
        }
        lastAuthenticated = authenticated;
        final Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("result", result);
        summary.put("reason", reason);
        summary.put("score", Double.isInfinite(best) ? null : best);
        summary.put("registeredFaceCount", chips.size());
        summary.put("faceCount", faceCount);
        final WritableMap rationale = new WritableNativeMap();
        rationale.putString("rationaleSummary_ja", toJson(summary));
        final double timestamp = frame.hasKey("timestamp") ? frame.getDouble("timestamp") : System.currentTimeMillis();
        instance.callNativeMethod(INCOME_MODULE, "deliverAuthenticationResult", authenticated, timestamp, rationale);
    }

    private void reply(int cbid, boolean ok, Object value) {
        final WritableNativeArray argumentList = new WritableNativeArray();
        argumentList.pushInt(cbid);
        argumentList.pushBoolean(ok);
        if (value == null) {
            argumentList.pushNull();
        } else if (value instanceof Boolean) {
            argumentList.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            argumentList.pushDouble(((Number) value).doubleValue());
        } else {
            argumentList.pushString(value.toString());
        }
        instance.callNativeMethod(CONTROL_MODULE, "invokeNativeInterfaceMethodCallback", argumentList,
                new PromiseImpl(
                        resolved -> { },
                        rejected -> LOG.warning("invokeNativeInterfaceMethodCallback(" + cbid + ") rejected: " + rejected[0])));
    }

    private static double[] toDoubles(ReadableArray array) {
        final double[] out = new double[array.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.getDouble(i);
        }
        return out;
    }

    private static double distance(double[] a, double[] b) {
        final int n = Math.min(a.length, b.length);
        double sum = 0;
        for (int i = 0; i < n; i++) {
            final double d = a[i] - b[i];
            sum += d * d;
        }
        return Math.sqrt(sum);
    }

    private static String toJson(Map<String, Object> map) {
        final StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(e.getKey()).append("\":");
            final Object v = e.getValue();
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Number) {
                sb.append(v instanceof Double ? String.format(Locale.ROOT, "%.4f", (Double) v) : v.toString());
            } else {
                sb.append('"').append(v.toString().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        return sb.append('}').toString();
    }

    /** What the script side holds; for the start command and tests. */
    public synchronized Map<String, Object> snapshot() {
        final Map<String, Object> out = new LinkedHashMap<>();
        out.put("nativeInterfaceInitialized", nativeInterfaceInitialized);
        out.put("engineStatus", engineStatus);
        final Map<String, Integer> chips = new LinkedHashMap<>();
        registeredFaceChips.forEach((k, v) -> chips.put(k, v.size()));
        out.put("registeredFaceChips", chips);
        out.put("clearThreshold", clearThreshold);
        out.put("grayThreshold", grayThreshold);
        out.put("preferredLanguageCode", preferredLanguageCode);
        out.put("regionCode", regionCode);
        out.put("runningApplications", new LinkedHashMap<>(runningApplications));
        out.put("registrationCameraStates", new LinkedHashMap<>(registrationCameraStates));
        return out;
    }
}
