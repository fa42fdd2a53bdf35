/*
 * React Native module that lets the JavaScript side drive the native runtime: it emits named
 * events to JS through the device event emitter and exposes promise-based methods to acquire and
 * release a sensory usage handle, run device credential authentication, register faces and finish
 * onboarding screens. Most public static methods only forward to private Impl methods, which keeps
 * the lambdas short. Work moves between threads: JS calls land here, then go to the runtime
 * executor, the camera runtime's post queue or the UI thread, and each result returns by resolving
 * the promise. A native-to-JS call stores a callback in the registry's pendingCalls under a
 * counter id, and JS sends that id back through invokeNativeInterfaceMethodCallback. The running
 * flag and the mock flag are static, so all module instances share them.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import app.auth.AppReactApplication;
import app.auth.AuthEngineImpl;
import app.auth.CallbackDispatchConsumer;
import app.auth.DZAndroidRuntimeImpl;
import app.auth.DispatchConsumer;
import app.auth.FaceAuthErrorCallback;
import app.auth.NativeCallbackRunnable;
import app.auth.RegistrationCheckConsumer;
import app.auth.RegistrationConsumer;
import app.auth.TracedTask;

import app.veldatia.Veldatia;

import app.state.StateCallback;

import media.hls.DispatchRunnable;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import camera.analysis.CameraRuntime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Logger;

import jp.co.melnoria.dzsdk.R;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.priv.dzsdk.ui.onboarding.OnboardingActivity;

public class DZRuntimeControlModule extends ReactContextBaseJavaModule {

    private static final String ModuleName = "DZRuntimeControlModule";
    private static final Logger log = Logger.getLogger(DZRuntimeControlModule.class.getName());

    /**
     * Shared by all instances so each module gets a distinct instanceId, which in turn names its
     * sensory group member.
     */
    private final static AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Static and written by any instance: acquire sets it true and release sets it false, on both
     * the mocked and the real path; read through isNeoseqEngineRunning().
     */
    private static boolean isNeoseqEngineRunning = false;
    /**
     * Once setAuthEngineIsMocked sets it, nothing here clears it; from then on acquire and release
     * only flip the running flag and resolve false.
     */
    private static boolean authEngineIsMocked = false;

    /**
     * Taken from the counter at construction: the first module gets 0 and the second 1, giving
     * member names such as NeoseqEngineSensoryGroup.RCT0.
     */
    private final int instanceId = instanceCounter.getAndIncrement();

    /**
     * Null until withSensoryUsageInternalImpl first runs for this module, then reused by every
     * later acquire and release.
     */
    private Veldatia.UsageHandle neoseqEngineSensoryGroupUsage;

    /**
     * Volatile so the write made by the JS bridge call is seen by threads that read it through
     * isDzsdkNativeIntfInitializationCompleted.
     */
    private volatile boolean dzsdkNativeIntfInitializationCompleted = false;

    private final DZAndroidRuntimeImpl dzruntime;

    public DZRuntimeControlModule(DZAndroidRuntimeImpl dzruntime) {
        super();
        this.dzruntime = dzruntime;
    }

    @Override
    public String getName() {
        return ModuleName;
    }

    /**
     * Events sent to JS; each constant carries the string JS subscribes to, and toString returns
     * that string instead of the constant name.
     */
    public enum EngineEvent {
        ResumedFromBackground("onResumedFromBackground"),
        NativeInterfaceMethodInvocation("onNativeInterfaceMethodInvocation"),
        MakingNeoseqEngineMockable("onMakingNeoseqEngineMockable"),
        MockedNeoseqEngineSetIsUserAuthenticated("onMockedNeoseqEngineSetIsUserAuthenticated"),
        MockedNeoseqEngineDeliverAuthenticationResultNow("onMockedNeoseqEngineDeliverAuthenticationResultNow"),
        MayStepEngineTimer("onMayStepEngineTimerEvent"),
        PushInternalNeoseqEngineParameters("onPushInternalNeoseqEngineParameters");

        public final String eventName;
        EngineEvent(String eventName) { this.eventName = eventName; }

        @Override public final String toString() { return eventName; }
    }

    // NOTE: emitting on-the-fly events to JavaScript machine
    public static void invokeNativeInterfaceMethod(ReactContext context, String methodName, int callbackId) {
        // Builds the payload {method, cbid}: JS picks the function by method and passes cbid back
        // with its result through invokeNativeInterfaceMethodCallback.
        final WritableMap params = new WritableNativeMap();
        params.putString("method", methodName);
        params.putInt("cbid", callbackId);
        sendEvent(context, EngineEvent.NativeInterfaceMethodInvocation, params);
    }

    public static void invokeNativeInterfaceMethod(ReactContext context, String methodName, int callbackId, Dynamic arg) {
        final WritableMap params = new WritableNativeMap();
        params.putString("method", methodName);
        params.putInt("cbid", callbackId);

        // Copies the Dynamic under "arg" according to its runtime type; a JS number 3 arrives as
        // the double 3.0, because Number maps to putDouble.
        switch (arg.getType()) {
            case Null:    params.putNull("arg"); break;
            case Boolean: params.putBoolean("arg",  arg.asBoolean()); break;
            case Number:  params.putDouble("arg",  arg.asDouble()); break;
            case String:  params.putString("arg",  arg.asString()); break;
            case Map:     params.putMap("arg",     arg.asMap());    break;
            case Array:   params.putArray("arg",   arg.asArray());  break;
        }
        sendEvent(context, EngineEvent.NativeInterfaceMethodInvocation, params);
    }

    // NOTE: public interface methods
    public static void resolveNotAuthenticated(final Promise promise) {
        resolveNotAuthenticatedImpl(promise);
    }

    public static void resolveIapCanceled(final Promise promise) {
        resolveIapCanceledImpl(promise);
    }

    public static void resolveIapSucceeded(final Promise promise) {
        resolveIapSucceededImpl(promise);
    }

    public static void resolveSensoryUsageGranted(final Promise promise) {
        resolveSensoryUsageGrantedImpl(promise);
    }

    public static void resolveSensoryUsageDenied(final Promise promise) {
        resolveSensoryUsageDeniedImpl(promise);
    }

    public static void acquireSensoryUsageInternal(
            final Veldatia.UsageHandle neoseqEngineSensoryGroupUsage, final Promise promise) {
        acquireSensoryUsageInternalImpl(neoseqEngineSensoryGroupUsage, promise);
    }

    public static void acquireSensoryUsageOnRuntime(
            final DZRuntimeControlModule self,
            final Promise promise, final Veldatia.UsageHandle neoseqEngineSensoryGroupUsage) {
        self.acquireSensoryUsageOnRuntimeImpl(promise, neoseqEngineSensoryGroupUsage);
    }

    public static void releaseSensoryUsageInternal(
            final DZRuntimeControlModule self, final Promise promise,
            final Veldatia.UsageHandle usage) {
        self.releaseSensoryUsageInternalImpl(promise, usage);
    }

    public static void releaseSensoryUsageOnRuntime(
            final DZRuntimeControlModule self, final Promise promise) {
        self.releaseSensoryUsageOnRuntimeImpl(promise);
    }

    public static void resolveAuthenticationSuccess(final Promise promise) {
        resolveAuthenticationSuccessImpl(promise);
    }

    public static void resolveReleaseSuccess(final Promise promise) {
        resolveReleaseSuccessImpl(promise);
    }

    public static void resolveReleaseDenied(final Promise promise) {
        resolveReleaseDeniedImpl(promise);
    }

    public static void deliverRegisteredFaces(
            final DZRuntimeControlModule self,
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ReadableArray faceIds) {
        self.deliverRegisteredFacesImpl(continuation, faceIds);
    }

    public static void deliverRegistrationFailure(
            final DZRuntimeControlModule self,
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ReadableArray data) {
        self.deliverRegistrationFailureImpl(continuation, data);
    }

    public static void withSensoryUsageInternal(
            final DZRuntimeControlModule self, final Consumer<Veldatia.UsageHandle> task) {
        self.withSensoryUsageInternalImpl(task);
    }

    public static void finishFaceRegistrationOnUi(
            final DZRuntimeControlModule self,
            final Activity activity, final boolean canceled, final boolean succeeded,
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ScheduledExecutorService executor,
            final ReadableArray payload) {

        self.finishFaceRegistrationOnUiImpl(activity, canceled, succeeded, continuation, executor, payload);
    }

    public static void finishOnboardingOnUiThread(
            final Activity activity, final boolean canceled,
            final AuthEngineImpl.OnboardingContinuation continuation,
            final ScheduledExecutorService executor) {
        finishOnboardingOnUiThreadImpl(activity, canceled, continuation, executor);
    }

    public static void runOnboardingFinish(
            final Activity activity, final boolean canceled,
            final AuthEngineImpl.OnboardingContinuation continuation,
            final ExecutorService executor) {
        runOnboardingFinishImpl(activity, canceled, continuation, executor);
    }

    /**
     * Emits through the RCTDeviceEventEmitter JS module under the enum's string name, so
     * reactContext must not be null.
     */
    public static void sendEvent(
            final ReactContext reactContext, final EngineEvent eventName, final Object payload) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName.eventName, payload);
    }

    public static void setAuthEngineIsMocked() {
        DZRuntimeControlModule.authEngineIsMocked = true;
    }

    public static boolean authEngineIsMocked() {
        return DZRuntimeControlModule.authEngineIsMocked;
    }

    public static boolean isNeoseqEngineRunning() {
        return isNeoseqEngineRunning;
    }

    // NOTE: react-native module methods
    @ReactMethod public void addListener(String eventName) {}
    @ReactMethod public void removeListeners(Integer count) {}

    @ReactMethod
    public static void bridgingModuleInfo(final Promise promise) {
        final WritableMap resolution = Arguments.createMap();
        resolution.putString("platform", "android");
        resolution.putString("moduleIdentity", DZRuntimeControlModule.class.getCanonicalName());
        resolution.putString("moduleName", ModuleName);
        resolution.putString("moduleSynopsis", ModuleName);
        resolution.putString("moduleVersion", "20220628001");
        promise.resolve(resolution);
    }

    private DZAndroidRuntimeImpl.RuntimeCallbacks withIapRuntimeControlInterface(final Promise promise) {
        // Reads the current session callbacks; when none is set, the promise is rejected here and
        // null is returned, so callers must return without settling the promise again.
        DZAndroidRuntimeImpl.RuntimeCallbacks iapRuntimeControlInterface = dzruntime.sensoryRegistry.sessionRef.get();
        if (iapRuntimeControlInterface == null) {
            promise.reject(new IllegalStateException("IntegratedIapRuntime is not yet initialized"));
            return null;
        }
        return iapRuntimeControlInterface;
    }

    /**
     * Runs the task at once if this module already has a handle; otherwise it defers the task
     * until the runtime reports initialization, and withSensoryUsageInternalImpl then creates or
     * reuses the handle.
     */
    private void withNeoseqEngineSensoryGroupUsage(final Consumer<Veldatia.UsageHandle> task) {
        // Read into a local once so the null check and the call see the same value.
        final Veldatia.UsageHandle neoseqEngineSensoryGroupUsage = this.neoseqEngineSensoryGroupUsage;
        if (neoseqEngineSensoryGroupUsage != null) {
            task.accept(neoseqEngineSensoryGroupUsage);
        } else {
            // NOTE: calls the task when the [[DZAndroidRuntime]] is initialized
            dzruntime.onInitialized(() -> withSensoryUsageInternal(this, task));
        }
    }

    // NOTE: methods to acquire/release sensory usage
    @ReactMethod
    public void releaseNeoseqEngineSensoryUsage(final Promise promise) {
        // Mock mode does no handle or camera work: it only updates the flag and resolves false.
        if (authEngineIsMocked()) {
            isNeoseqEngineRunning = false;
            promise.resolve(false);
        } else {
            // Real path: deasserts the handle, and on success the camera runtime completes the
            // release.
            withNeoseqEngineSensoryGroupUsage(usage -> releaseSensoryUsageInternal(this, promise, usage));
        }
    }

    @ReactMethod
    public void acquireNeoseqEngineSensoryUsage(final Promise promise) {
        if (authEngineIsMocked()) {
            isNeoseqEngineRunning = true;
            promise.resolve(false);
        } else {
            // The handle, once available, goes to a DispatchConsumer built with this module and
            // the promise.
            withNeoseqEngineSensoryGroupUsage(new DispatchConsumer(4, this, promise));
        }
    }

    @ReactMethod
    public void captureAndRegisterFace(final Promise promise) {
        // Resolves "succeeded" or "failed" depending on the processed photo count, or rejects when
        // a photo fails to process.
        DZEnginePreflightChecklist.DirectFaceRegistrationCallback callbacks =
                new FaceRegistrationCallback(promise);

        // Goes through the process-wide launcher's engine checklist, so that launcher must be set
        // up before JS calls this.
        AuthEngineImpl.launcher.engine.checklist.captureAndRegisterFace(callbacks);
    }

    @ReactMethod
    public void dismissIapAppModalReactScreen(final String moduleName, final boolean userTriggered, final Promise promise) {
        DZAndroidRuntimeImpl.RuntimeCallbacks runtimeControlInterface = withIapRuntimeControlInterface(promise);
        if (runtimeControlInterface == null) {
            return;
        } // NOTE: rejected

        // Tells the session it is ready, then resolves null; a missing session has already
        // rejected the promise.
        runtimeControlInterface.onReady();
        dismissIapAppModalReactScreenImpl(promise);
    }

    @ReactMethod
    public void dismissIapIncomingUrlSplashScreen(final Promise promise) {
        DZAndroidRuntimeImpl.RuntimeCallbacks runtimeControlInterface = withIapRuntimeControlInterface(promise);
        if (runtimeControlInterface == null) {
            return;
        } // NOTE: rejected

        runtimeControlInterface.onReady();
        dismissIapIncomingUrlSplashScreenImpl(promise);
    }

    @ReactMethod
    public void finishFromAdditionalFaceRegistrationScreen(
            final boolean canceled, final boolean succeeded, final ReadableArray payload) {

        // Reads the runtime executor and the current activity; nothing happens unless that
        // activity is the onboarding screen.
        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;
        final DZAndroidRuntimeImpl runtime = self.runtime;
        final ScheduledExecutorService executor = runtime.executor;
        final Activity activity = runtime.currentActivity;

        if (activity instanceof OnboardingActivity) {
            // getAndSet(null) takes the continuation only once, so a second finish call from JS
            // finds null, logs a warning and returns.
            final AuthEngineImpl.FaceRegistrationContinuation continuation =
                    self.faceRegistrationContinuation.getAndSet(null);
            if (continuation == null) {
                log.warning("WARNING: finishFromAdditionalFaceRegistrationScreen"
                        + "(canceled=" + canceled + ") facing null continuation");
                return;
            }

            // The finisher closes the activity on the UI thread and routes to success, failure or
            // cancellation; it is handed to the dispatch consumer instead of being run here.
            final Runnable finisher =
                    () -> finishFaceRegistrationOnUi(this, activity, canceled, succeeded, continuation, executor, payload);

            // On the executor, builds the consumer pair and asks JS isUserRegistered; JS answers
            // through invokeNativeInterfaceMethodCallback with the same id, and that call runs the
            // stored consumer.
            executor.submit(() -> {
                final RegistrationConsumer callback = continuation.error;
                // The checklist comes from the continuation's beforeFinish target, and the cast
                // requires it to be a PreflightChecklist.
                final AuthEngineImpl.PreflightChecklist checklist =
                        (AuthEngineImpl.PreflightChecklist) continuation.beforeFinish.target;

                final DispatchConsumer dispatch = new DispatchConsumer(2, checklist, finisher);
                final RegistrationCheckConsumer check =
                        new RegistrationCheckConsumer(checklist, "startFaceRegistration", callback);

                // registers the pending callback under a fresh id, then asks JS whether the user is registered
                final DZAndroidRuntimeImpl.SensoryRegistry registry = checklist.registry;
                final CallbackDispatchConsumer cf = new CallbackDispatchConsumer(0, dispatch, check);
                // The id is taken and the entry stored before JS is asked, so the callback is
                // already in place when JS answers; with the counter at 7, the entry is stored
                // under 7 and the counter moves to 8.
                final int callbackId = registry.callIdCounter.getAndIncrement();
                registry.pendingCalls.put(callbackId, cf);

                final AppReactApplication application = registry.runtime.reactHost;
                final ReactInstanceManager reactInstanceManager =
                        (application != null ? application.getReactNativeHost() : null).getReactInstanceManager();
                final ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

                // Emits onNativeInterfaceMethodInvocation with method isUserRegistered and cbid
                // set to the stored id.
                invokeNativeInterfaceMethod(reactContext, "isUserRegistered", callbackId);
            });
        }
    }

    @ReactMethod
    public void finishFromOnboardingScreen(final boolean canceled) {
        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;
        final DZAndroidRuntimeImpl runtime = self.runtime;
        final ScheduledExecutorService executor = runtime.executor;
        final Activity activity = runtime.currentActivity;

        if (activity instanceof OnboardingActivity) {
            // Same single take as the face registration path: a repeated finish call logs a
            // warning and returns.
            final AuthEngineImpl.OnboardingContinuation continuation =
                    self.onboardingContinuation.getAndSet(null);
            if (continuation == null) {
                log.warning("WARNING: finishFromOnboardingScreen(canceled=" + canceled + ") facing null continuation");
                return;
            }

            final Runnable finisher =
                    () -> finishOnboardingOnUiThread(activity, canceled, continuation, executor);

            // With no beforeFinish step the activity finishes at once; otherwise the same
            // isUserRegistered round trip with JS runs first, as in the face registration path.
            if (continuation.beforeFinish != null) {
                executor.submit(() -> {
                    final TracedTask ft = continuation.beforeFinish;
                    final AuthEngineImpl.PreflightChecklist checklist =
                            (AuthEngineImpl.PreflightChecklist) ft.task;
                    // beforeFinish carries the checklist as its task and a String argument, which
                    // fills the slot that the face path fills with "startFaceRegistration".
                    final String argument = (String) ft.argument;

                    final DispatchConsumer dispatch = new DispatchConsumer(2, checklist, finisher);
                    final RegistrationCheckConsumer check =
                            new RegistrationCheckConsumer(checklist, argument, continuation.error);

                    // registers the pending callback under a fresh id, then asks JS whether the user is registered
                    final DZAndroidRuntimeImpl.SensoryRegistry registry = checklist.registry;
                    final CallbackDispatchConsumer cf = new CallbackDispatchConsumer(0, dispatch, check);
                    // The id is registered before JS is called so an answer always finds its
                    // entry.
                    final int callbackId = registry.callIdCounter.getAndIncrement();
                    registry.pendingCalls.put(callbackId, cf);

                    final AppReactApplication application = registry.runtime.reactHost;
                    final ReactInstanceManager reactInstanceManager =
                            (application != null ? application.getReactNativeHost() : null).getReactInstanceManager();
                    final ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

                    invokeNativeInterfaceMethod(reactContext, "isUserRegistered", callbackId);
                });
            } else {
                // Called on the JS call's thread, but finishOnboardingOnUiThread posts the actual
                // work to the UI thread.
                finisher.run();
            }
        }
    }

    @ReactMethod
    public void isPassCodeUseable(final Promise promise) {
        final Activity currentActivity = dzruntime.sensoryRegistry.runtime.currentActivity;
        // Any other activity, or none, gives null and therefore false.
        final OnboardingActivity onboardingActivity =
                currentActivity instanceof OnboardingActivity ? (OnboardingActivity) currentActivity : null;
        // Resolves with whether the device has a PIN, pattern or password set while the
        // onboarding activity is alive, and false otherwise.
        if (onboardingActivity != null && !onboardingActivity.isFinishing())
            promise.resolve(((KeyguardManager) onboardingActivity.getSystemService(
                    Context.KEYGUARD_SERVICE)).isDeviceSecure());
        else promise.resolve(false);
    }

    @ReactMethod
    public void performAuthentication(final Promise promise) {
        final Activity currentActivity = dzruntime.sensoryRegistry.runtime.currentActivity;
        final OnboardingActivity onboardingActivity =
                currentActivity instanceof OnboardingActivity ? (OnboardingActivity) currentActivity : null;
        // Proceeds only while the onboarding activity is alive and the device has a PIN, pattern
        // or password; every other case resolves false.
        if (onboardingActivity != null && !onboardingActivity.isFinishing()) {

            final KeyguardManager km = (KeyguardManager) onboardingActivity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null && km.isDeviceSecure()) {
                // The callbacks are installed before the credential screen starts; on this path
                // the promise is settled only by them, true on success and false on failure.
                onboardingActivity.onSuccessCallback = () -> resolveAuthenticationSuccess(promise);
                onboardingActivity.onFailureCallback = () -> resolveNotAuthenticated(promise);

                final KeyguardManager kgm = (KeyguardManager) onboardingActivity.getSystemService(Context.KEYGUARD_SERVICE);
                if (kgm == null) {
                    promise.resolve(false);
                    return;
                }
                // The title is a localized string and the description is empty.
                Intent intent = kgm.createConfirmDeviceCredentialIntent(onboardingActivity.getString(R.string.local_authentication_title), "");
                try {
                    // If launching throws, the promise resolves false and the installed callbacks
                    // stay set.
                    onboardingActivity.startActivityForResult(intent, 9999);
                } catch (Exception e) {
                    promise.resolve(false);
                }
            } else promise.resolve(false);
        } else promise.resolve(false);
    }

    @ReactMethod
    public void invokeNativeInterfaceMethodCallback(
            final ReadableArray argumentList, final Promise promise) {

        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;
        // Element 0 is the id that native code sent as cbid; the whole list is passed on with it.
        final int callbackReferenceId = argumentList.getInt(0);

        final Runnable promiseTask =
                new NativeCallbackRunnable(self, callbackReferenceId, promise, argumentList);

        // Handled on the runtime executor, the same executor the finish paths used to register
        // their pending calls.
        self.runtime.executor.submit(promiseTask);
    }

    @ReactMethod
    public void markDzsdkNativeIntfInitializationCompletion() {
        // The flag is set before the count down, so any thread released from appLatch sees it as
        // true.
        dzsdkNativeIntfInitializationCompleted = true;
        dzruntime.initializer.appLatch.countDown();
    }

    public boolean isDzsdkNativeIntfInitializationCompleted() {
        return dzsdkNativeIntfInitializationCompleted;
    }

    @ReactMethod
    public void startIapAppModalReactScreen(
            final String screenName, final String url, final Promise promise) {

        DZAndroidRuntimeImpl.RuntimeCallbacks runtimeControlInterface = withIapRuntimeControlInterface(promise);
        if (runtimeControlInterface == null)
            return;

        // Resets the session, then resolves null.
        runtimeControlInterface.onReset();
        promise.resolve(null);
    }

    @ReactMethod
    public void startIapOnBoarding(final String url, final Promise promise) {
        final AuthEngineImpl.PreflightChecklist task = AuthEngineImpl.launcher.engine.checklist;

        // Success resolves "succeeded", cancellation resolves "canceled", and errors go to
        // FaceAuthErrorCallback; the last two arguments are null.
        task.startOnboardingFlow(url,
                () -> resolveIapSucceeded(promise),
                () -> resolveIapCanceled(promise),
                new FaceAuthErrorCallback(promise, 3), null, null);
    }

    private static void resolveNotAuthenticatedImpl(Promise promise) { promise.resolve(false); }

    private static void resolveIapCanceledImpl(final Promise promise) { promise.resolve("canceled"); }

    private static void resolveIapSucceededImpl(final Promise promise) { promise.resolve("succeeded"); }

    private static void resolveSensoryUsageGrantedImpl(Promise promise) { promise.resolve(true); }

    private static void resolveSensoryUsageDeniedImpl(Promise promise) { promise.resolve(false); }

    private static void resolveAuthenticationSuccessImpl(Promise promise) { promise.resolve(true); }

    private static void resolveReleaseSuccessImpl(Promise promise) { promise.resolve(true); }

    private static void resolveReleaseDeniedImpl(Promise promise) { promise.resolve(false); }

    private static void dismissIapAppModalReactScreenImpl(final Promise promise) { promise.resolve(null); }

    private static void dismissIapIncomingUrlSplashScreenImpl(final Promise promise) { promise.resolve(null); }

    /**
     * Closes the activity, then queues at most one follow-up on the executor: success when not
     * canceled, cancellation when canceled; a null handler means nothing is queued.
     */
    private static void runOnboardingFinishImpl(
            final Activity activity, final boolean canceled,
            final AuthEngineImpl.OnboardingContinuation continuation,
            final ExecutorService executor) {

        activity.finish();

        if (!canceled) {
            final Runnable onFinished = continuation.success;
            if (onFinished != null) {
                executor.submit(onFinished);
                return;
            }
        }
        if (canceled) {
            final Runnable onCanceled = continuation.cancellation;
            if (onCanceled != null) executor.submit(onCanceled);
        }
    }

    private static void finishOnboardingOnUiThreadImpl(
            Activity activity, boolean canceled,
            final AuthEngineImpl.OnboardingContinuation continuation,
            ExecutorService executor) {

        // Posts the finish step to the UI thread, where the activity is closed; the handlers then
        // run on the executor.
        UiThreadUtil.runOnUiThread(() -> runOnboardingFinish(activity, canceled, continuation, executor));
    }

    private void finishFaceRegistrationOnUiImpl(
            final Activity activity, boolean canceled, final boolean succeeded,
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ExecutorService executor,
            final ReadableArray payload) {

        // On the UI thread, closes the activity and queues at most one handler: success with the
        // payload if succeeded, failure with the payload if not, cancellation if canceled; a null
        // handler means nothing is queued.
        UiThreadUtil.runOnUiThread(() -> {
            activity.finish();

            if (!canceled) {
                if (succeeded) {
                    if (continuation.success != null)
                        executor.submit(() -> deliverRegisteredFaces(this, continuation, payload));
                } else {
                    if (continuation.failure != null)
                        executor.submit(() -> deliverRegistrationFailure(this, continuation, payload));
                }
            } else {
                Runnable cancellation = continuation.cancellation;
                if (cancellation != null) executor.submit(cancellation);
            }
        });
    }

    private void deliverRegistrationFailureImpl(
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ReadableArray data) {

        final Consumer<String[]> failureHandler = continuation.failure;
        // Converts the JS array to String[] first, so a null array reaches the handler as null.
        failureHandler.accept(toStringArray(data));
    }

    private void deliverRegisteredFacesImpl(
            final AuthEngineImpl.FaceRegistrationContinuation continuation,
            final ReadableArray faceIds) {

        final Consumer<String[]> successHandler = continuation.success;
        successHandler.accept(toStringArray(faceIds));
    }

    /**
     * Copies each element and keeps JS nulls as null; for example ["a", null] becomes {"a", null}.
     */
    private String[] toStringArray(final ReadableArray array) {
        if (array == null)
            return null;

        final int length = array.size();
        final String[] strings = new String[length];

        for (int i = 0; i < length; ++i) {
            strings[i] = array.isNull(i) ? null : array.getString(i);
        }
        return strings;
    }

    private void withSensoryUsageInternalImpl(final Consumer<Veldatia.UsageHandle> task) {
        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;

        // The name is unique per module instance, for example NeoseqEngineSensoryGroup.RCT2 for
        // the third one created.
        final String className = "NeoseqEngineSensoryGroup.RCT" + instanceId;
        Veldatia.UsageHandle neoseqEngineSensoryGroupUsage = this.neoseqEngineSensoryGroupUsage;
        if (neoseqEngineSensoryGroupUsage == null) {
            // Joins the registry's shared group as a new member under that name.
            neoseqEngineSensoryGroupUsage = self.sharedGroup.new Member(className);
            // Stored before the task runs, so later calls reuse this handle instead of deferring.
            // Deferred calls also reuse any handle already stored.
            this.neoseqEngineSensoryGroupUsage = neoseqEngineSensoryGroupUsage;
        }
        task.accept(neoseqEngineSensoryGroupUsage);
    }

    private void releaseSensoryUsageInternalImpl(
            final Promise promise, final Veldatia.UsageHandle usage) {
        // Asynchronous release: on success the camera runtime completes it and the promise is
        // settled there, a denial resolves false, and errors go to FaceAuthErrorCallback.
        usage.deassertAsync(
                () -> releaseSensoryUsageOnRuntime(this, promise),
                () -> resolveReleaseDenied(promise),
                new FaceAuthErrorCallback(promise, 3));
    }

    private void releaseSensoryUsageOnRuntimeImpl(final Promise promise) {
        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;
        // Cleared before the camera post, so the flag already reads false while the camera work is
        // still queued.
        isNeoseqEngineRunning = false;

        final CameraRuntime cameraRuntime = (CameraRuntime) self.getSensoryManager();
        // The promise goes with the runnable posted to the camera runtime.
        cameraRuntime.post(new DispatchRunnable(promise, 3));
    }

    private static void acquireSensoryUsageInternalImpl(
            final Veldatia.UsageHandle usage, final Promise promise) {
        // Set before assertAsync reports any outcome, so it reads true while the request is still
        // pending.
        isNeoseqEngineRunning = true;
        // Granted resolves true; the other two outcomes go to StateCallback and
        // FaceAuthErrorCallback along with the promise.
        usage.assertAsync(() -> resolveSensoryUsageGranted(promise),
                new StateCallback(promise, 3),
                new FaceAuthErrorCallback(promise, 3));
    }

    private void acquireSensoryUsageOnRuntimeImpl(
            final Promise promise, Veldatia.UsageHandle usage) {
        final DZAndroidRuntimeImpl.SensoryRegistry self = dzruntime.sensoryRegistry;

        final CameraRuntime cameraRuntime = (CameraRuntime) self.getSensoryManager();

        // The assert runs from the camera runtime's queue, not on the caller's thread.
        cameraRuntime.post(() -> acquireSensoryUsageInternal(usage, promise));
    }
}
