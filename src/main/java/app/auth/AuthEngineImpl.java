/*
 * Implements the face-authentication engine API on top of a Veldatia engine. Initialize,
 * make-ready, start and stop are each sent to the runtime's sensory registry as named dispatches
 * ("mayInitializeEngine", "mayStartEngine", "mayStopEngine"), and the results come back through
 * small relay objects. Readiness needs the initialized and preflightDone flags, the
 * face-registered state, the inherited state value and the checklist's license, face and camera
 * checks, and preflight refuses to run before initialize has succeeded. The inner
 * PreflightChecklist runs onboarding and face registration by storing a continuation in the
 * registry, setting static fields on OnboardingActivity, and then starting that activity or
 * queueing its launch. StaticParametersImpl, UsageHolder and the two continuation types compare
 * field by field.
 */
package app.auth;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.config.InternalNeoseqEngineParameters;
import app.continuation.TaggedRunnable;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.veldatia.Veldatia;
import app.dispatch.FaceChipRunnable;
import app.tasks.IntentRunnable;
import app.core.LicenseManager;
import app.util.PermissionFeatures;
import jp.co.melnoria.dzsdk.R;
import jp.co.melnoria.dzsdk.api.DZAuthEngine;
import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.dzsdk.api.onboarding.OnboardingConfig;
import jp.co.melnoria.dzsdk.wrapper.MultiUserAuthDZSDK;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;
import jp.co.melnoria.priv.dzsdk.ui.onboarding.OnboardingActivity;
import camera.analysis.CameraRuntime;
import camera.detection.FaceDetection;
import camera.processing.FrameProcessor;

/**
 * Engine implementation
 */
public final class AuthEngineImpl extends Veldatia.Engine implements DZAuthEngine {

    /**
     * Static, so it is shared by every engine instance; registerFaceDirectly and launchOnboarding
     * read it into a local when they start.
     */
    public static boolean registrationFlag;

    /**
     * Built once during class initialization with its own engine instance. The onboarding methods
     * of PreflightChecklist reach the registry through launcher.engine rather than through the
     * checklist's own engine.
     */
    public static final OnboardingLauncher launcher;

    static {
        // The engine is assigned before the launcher is published to the static field, so
        // launcher.engine is already non-null once class initialization has finished.
        final OnboardingLauncher instance = new OnboardingLauncher();
        instance.engine = new AuthEngineImpl();
        launcher = instance;
        new AuthEngineImpl();
    }

    /**
     * Runtime singleton fetched once per engine. Its sensoryRegistry carries the dispatches, the
     * current activity, the application context and the background executor that the rest of the
     * class uses.
     */
    public final DZAndroidRuntimeImpl hostBridge = DZAndroidRuntimeImpl.getInstance();
    /**
     * Holds weak references, so a UsageHolder the caller stops referencing can be
     * garbage-collected. This class only adds to the set; createEngineUsage is the one place that
     * writes to it.
     */
    public final Set<WeakReference<UsageHolder>> usages2 = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Field initializers run in textual order. The checklist's own initializers read
     * hostBridge.sensoryRegistry and call faceEngine(), so this field must stay below hostBridge,
     * or construction fails with a NullPointerException.
     */
    public final PreflightChecklist checklist = new PreflightChecklist();
    /**
     * Cleared at the start of initialize() and preflight(). isReady() and
     * UsageHolder.assertUsage() both refuse to proceed while it is false.
     */
    public boolean preflightDone = false;
    /**
     * Gates preflight() and UsageHolder.assertUsage(). While it is true, initialize() hands back
     * the checklist at once and does not dispatch anything.
     */
    public boolean initialized = false;
    /**
     * Once isReady() stores true here, later calls return it without running the checklist again.
     * While it is false, it is recomputed on every isReady() call that gets past the three flag
     * checks.
     */
    public volatile boolean readyCached;
    /**
     * Stays null until configure() is given an EngineConfiguration; isConfigured() and preflight()
     * test it against null.
     */
    public EngineConfiguration configuration;
    /**
     * The flags are volatile, so registration work that runs on the executor thread is seen by
     * isReady() and checkFaceRegistered() on other threads.
     */
    public final FaceState faceState;

    /**
     * The registered flag starts false, so isReady() and the checklist's face check fail until a
     * face registration sets it.
     */
    public AuthEngineImpl() {
        final FaceState initialFaceState = new FaceState();
        initialFaceState.registered = false;
        faceState = initialFaceState;
    }

    /**
     * Only an EngineConfiguration is accepted. Any other Configuration, or null, ends in a
     * NullPointerException from "throw null" and leaves the earlier configuration in place.
     */
    @Override public void configure(final Configuration config) {
        if (config instanceof EngineConfiguration) configuration = (EngineConfiguration) config;
        else throw null;
    }

    /**
     * Works in two passes. First it sorts the array into internal parameter sets and everything
     * else; then it pushes each internal set to the JavaScript runtime as a
     * PushInternalNeoseqEngineParameters event. An empty array does nothing.
     */
    @Override public void configureAdvanced(final AdvancedConfiguration[] configs) throws UnsupportedAdvancedDZAuthEngineConfigurations {
        final List<AdvancedConfiguration> mismatches = new ArrayList<>();
        final List<InternalNeoseqEngineParameters> internals = new ArrayList<>();

        for (final AdvancedConfiguration it : configs) if (it instanceof InternalNeoseqEngineParameters) internals.add((InternalNeoseqEngineParameters) it);
        else mismatches.add(it);

        // The whole call is rejected before any event is sent if even one entry has another type.
        // For example, [internal, other] throws listing only the other entry, and the internal one
        // is not pushed.
        if (!mismatches.isEmpty()) throw new UnsupportedAdvancedDZAuthEngineConfigurations(mismatches.toArray());

        // The spinning check is made for each entry. If the engine is spinning, the first internal
        // entry raises the exception carrying that entry, and the entries after it are not pushed.
        for (final InternalNeoseqEngineParameters it : internals) if (!isSpinning()) {
            // The React context is looked up afresh for each parameter set, through the runtime's
            // React host and its ReactInstanceManager.
            final AppReactApplication reactHost = hostBridge.sensoryRegistry.runtime.reactHost;
            final ReactInstanceManager reactInstanceManager = (reactHost != null ? reactHost.getReactNativeHost() : null).getReactInstanceManager();
            final ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

            // Each set produces one event whose map holds both thresholds as doubles, under the
            // "_INTERNAL_faceauth_clear_threshold" and "_INTERNAL_faceauth_gray_threshold" keys.
            final WritableMap props = Arguments.createMap();
            props.putDouble("_INTERNAL_faceauth_clear_threshold", it.clearThreshold);
            props.putDouble("_INTERNAL_faceauth_gray_threshold", it.grayThreshold);
            DZRuntimeControlModule.sendEvent(reactContext, DZRuntimeControlModule.EngineEvent.PushInternalNeoseqEngineParameters, props);

        } else throw new UnsupportedAdvancedDZAuthEngineConfigurations("InternalNeoseqEngineParameters cannot be configured when engine is spinning", new Object[]{it});
    }

    /**
     * Returns the new holder, and the engine keeps only a weak reference to it in usages2. The
     * caller must keep the holder reachable for as long as the usage is needed.
     */
    @Override public EngineUsage createEngineUsage(final String label_, final DZAuthenticationResultCallback callback_) {
        // The null fallback applies only to the veldatia usage. The holder keeps label_ as given,
        // so its label can still be null.
        final String label = label_ == null ? "EngineUsage" : label_;
        final Veldatia.Engine.Usage usage = new Veldatia.Engine.Usage(label);
        final UsageHolder holder = new UsageHolder(label_, usage, callback_);
        final WeakReference<UsageHolder> ref = new WeakReference<>(holder);
        usages2.add(ref);
        return holder;
    }

    @Override public Configuration getConfiguration() { return configuration; }

    /**
     * A new feeder is returned on every call. The feeder keeps no fields, so any instance behaves
     * the same as any other.
     */
    @Override public HostApplicationEventFeeder getHostApplicationEventFeeder() { return new DeviceEventFeeder(); }

    @Override public StaticParameters getStaticParameters() { return null; }

    /**
     * Without prior initialization, it dispatches "mayInitializeEngine" with no payload. The same
     * GuardedConsumer wrapping failure is passed both to ReactStartConsumer and as the dispatch's
     * own error path, so errors from either stage reach one handler. success is wrapped in a
     * TaskCompletionConsumer.
     */
    @Override public void initialize(final Consumer<DZEnginePreflightChecklist> success, final Consumer<Throwable> failure) {
        // Cleared even when the engine is already initialized. A repeated initialize() therefore
        // makes isReady() return false until preflight is marked done again.
        preflightDone = false;

        if (initialized) {
            // The checklist itself is delivered as the DZEnginePreflightChecklist result, and a
            // null success is allowed here.
            if (success != null) success.accept(checklist);
        } else {
            final TaskCompletionConsumer cth = new TaskCompletionConsumer(this, success, 1);
            final GuardedConsumer failureGuarded = new GuardedConsumer(this, "makeReadyImpl0.mayInitializeEngine", failure, 0);

            final DZAndroidRuntimeImpl.SensoryRegistry registry = DZAndroidRuntimeImpl.getInstance().sensoryRegistry;
            registry.dispatch(
                    "mayInitializeEngine", null, new ReactStartConsumer(this, registry, cth, "mayInitializeEngine", failureGuarded), failureGuarded);
        }
    }

    @Override public boolean isConfigured() { return configuration != null; }

    @Override public boolean isInitialized() { return initialized; }

    /**
     * The three flags are checked first. Example: initialized, preflightDone and registered are
     * all true, state is 2 and every checklist check passes, so readyCached becomes true and later
     * calls return at once. With any other state, false is stored and the next call evaluates
     * again.
     */
    @Override public boolean isReady() {
        if (initialized && preflightDone && faceState.registered) {
            if (!readyCached) readyCached = (state == 2) && checklist.checkEverything();
            return readyCached;
        } else return false;
    }

    /**
     * state is inherited from Veldatia.Engine, and only the value 3 counts as spinning.
     * configureAdvanced refuses internal parameters while the engine is in that state.
     */
    @Override public boolean isSpinning() { return state == 3; }

    @Override public boolean isTransitioning() { return state == 6; }

    /**
     * Issues the same "mayInitializeEngine" dispatch and ReactStartConsumer chain as initialize(),
     * but reports through the TransitionCallback and TransitionCompletion pair. Around that
     * dispatch it registers a background-state listener and an authentication-result listener for
     * this engine.
     */
    @Override public void onMakeReady(final TransitionCallback success, final TransitionCompletion failure) {
        final DZAndroidRuntimeImpl.SensoryRegistry registry = hostBridge.sensoryRegistry;
        final BackgroundStateListener readyListener = new BackgroundStateListener(this);
        // Added to the runtime's activity listeners before the dispatch is issued.
        registry.runtime.activityListeners.add(readyListener);

        final PreflightCallback successRelay = new PreflightCallback(success, 1);
        // errorRelay is both ReactStartConsumer's failure path and the dispatch's own error path,
        // as in initialize().
        final DispatchConsumer errorRelay = new DispatchConsumer(1, this, failure);
        final DZAndroidRuntimeImpl.SensoryRegistry currentRegistry = DZAndroidRuntimeImpl.getInstance().sensoryRegistry;
        currentRegistry.dispatch(
                "mayInitializeEngine", null, new ReactStartConsumer(this, currentRegistry, successRelay, "mayInitializeEngine", errorRelay), errorRelay);

        // Registered only after the dispatch call has returned, so each onMakeReady call adds one
        // authentication-result listener tied to this engine.
        final IncomeEventListener resultListener = new IncomeEventListener(this);
        DZIncomeEventModule.addAuthenticationResultListener(resultListener);
    }

    /**
     * Dispatches "mayStartEngine" with no payload. Success goes through a PreflightCallback.
     * Errors go to StartEngineErrorHandler, which also gets a GuardedConsumer that carries the
     * operation name and has no inner consumer.
     */
    @Override public void onStartSpinning(final TransitionCallback success, final TransitionCompletion failure) {
        final GuardedConsumer contError = new GuardedConsumer(this, "DZAuthEngine.start.mayStartEngine", null, 0);

        DZAndroidRuntimeImpl.getInstance().sensoryRegistry.dispatch(
                "mayStartEngine", null, new PreflightCallback(success, 1), new StartEngineErrorHandler(this, contError, failure));
    }

    /**
     * Mirrors onStartSpinning for "mayStopEngine". Success goes through an EngineEventHandler, and
     * errors go to StopEngineErrorHandler with its own named GuardedConsumer.
     */
    @Override public void onStopSpinning(final TransitionCallback success, final TransitionCompletion failure) {
        final GuardedConsumer contError = new GuardedConsumer(this, "DZAuthEngine.stop.mayStopEngine", null, 0);

        DZAndroidRuntimeImpl.getInstance().sensoryRegistry.dispatch(
                "mayStopEngine", null, new EngineEventHandler(success, 0), new StopEngineErrorHandler(this, contError, failure));
    }

    /**
     * The initialization check sits outside the try, so an uninitialized engine throws
     * IllegalStateException straight to the caller and failure_ never sees it. Configuration and
     * checklist failures are thrown inside the try and are routed to failure_ instead.
     */
    @Override public void preflight(final Runnable success_, final Consumer<Throwable> failure_) {
        preflightDone = false;

        if (!initialized) throw new IllegalStateException("DZAuthEngine#preflight - #initialize(..) must succeed first");

        else if (isReady()) {
            if (success_ != null) success_.run();

        } else try {
            // The checklist failure message evaluates the three checks again. For example, when
            // only the face is missing it reads "checkLicenseRegistered? true;
            // checkFaceRegistered? false; checkRequiredPermissions? true".
            if (!isConfigured()) throw new IllegalStateException("DZAuthEngine#preflight - #isConfigured() must return true");
            else if (!checklist.checkEverything()) throw new IllegalStateException("DZAuthEngine#preflight - preflight check failed: " +
                    "checkLicenseRegistered? " + checklist.checkLicenseRegistered() + "; " +
                    "checkFaceRegistered? " + checklist.checkFaceRegistered() + "; " +
                    "checkRequiredPermissions? " + checklist.checkRequiredPermissions());
            else {
                // success_ is not passed to makeReady directly. It is wrapped in a TaggedRunnable
                // that also receives this engine.
                final Runnable contEngineReady = new TaggedRunnable(2, this, success_);

                // Anything makeReady throws synchronously is caught below and delivered to failure_
                // as well.
                makeReady(contEngineReady, failure_);
            }

        } catch (final Throwable error) {
            // With a null failure_, errors from the checks and from makeReady are dropped.
            if (failure_ != null) failure_.accept(error);
        }
    }

    /**
     * Has no fields, so every instance equals every other and all of them share hash code 1.
     * configure() accepts only this type.
     */
    public static final class EngineConfiguration implements Configuration {

        @Override public boolean equals(final Object o) {
            if (o == this) return true; else if (!(o instanceof EngineConfiguration)) return false;
            return true;
        }

        @Override public int hashCode() { return 1; }

        @Override public String toString() { return "DZAuthEngineImpl.ConfigurationV0410()"; }

        public static final class EngineConfigurationBuilder implements Builder {
            @Override public Configuration build() { return new EngineConfiguration(); }
        }
    }

    /**
     * Mutable registration state shared between the engine and its checklist; isReady() and
     * checkFaceRegistered() both read registered.
     */
    public static final class FaceState {

        public volatile boolean registered;

        /** Set once a direct face registration has delivered all its results. */
        public volatile boolean completed;
    }

    /**
     * Holds the auxiliary authentications and experimental parameters that its builder collected.
     * The engine's own getStaticParameters() does not return an instance of it.
     */
    public static final class StaticParametersImpl implements StaticParameters {

        /**
         * A TreeSet with no comparator orders entries by the parameters' natural ordering. Entries
         * that compare as equal collapse into one.
         */
        public final TreeSet<AuxiliaryAuthenticationParameter> auxiliaryAuthentications;

        public final HashMap<String, Object> experimentalParameters;

        public StaticParametersImpl(final TreeSet<AuxiliaryAuthenticationParameter> auxiliaryAuthentications__,
                                    final HashMap<String, Object> experimentalParameters__) {
            auxiliaryAuthentications = auxiliaryAuthentications__;
            experimentalParameters = experimentalParameters__;
        }

        public StaticParametersImpl() {
            throw null;
        }

        /**
         * Compares both collections null-safely by content, since TreeSet and HashMap equality
         * looks at the elements. Two instances built from the same settings are therefore equal.
         */
        @Override public boolean equals(final Object o) {
            if (o == this) return true; else if (!(o instanceof StaticParametersImpl)) return false;

            final StaticParametersImpl that = (StaticParametersImpl) o;

            if (this.auxiliaryAuthentications == null ? that.auxiliaryAuthentications != null : !this.auxiliaryAuthentications.equals(that.auxiliaryAuthentications)) return false;
            if (this.experimentalParameters == null ? that.experimentalParameters != null : !this.experimentalParameters.equals(that.experimentalParameters)) return false;
            return true;
        }

        @Override public NavigableSet<AuxiliaryAuthenticationParameter> getEnabledAuxiliaryAuthentications() { return auxiliaryAuthentications; }

        @Override public EngineVariant getEngineVariant() { return EngineVariant.DZSDK_Mainline_V0410; }

        @Override public Map<String, Object> getExperimentalParameters() { return experimentalParameters; }

        /**
         * Each field is folded in with multiplier 59, and 43 is used for a null field. With both
         * fields null: 1*59+43 = 102, then 102*59+43 = 6061.
         */
        @Override public int hashCode() {
            int hashCode = 1;

            hashCode = hashCode * 59 + (auxiliaryAuthentications == null ? 43 : auxiliaryAuthentications.hashCode());
            hashCode = hashCode * 59 + (experimentalParameters == null ? 43 : experimentalParameters.hashCode());
            return hashCode;
        }

        @Override public String toString() {
            return "DZAuthEngineImpl.StaticParametersV0410("
                    + "enabledAuxiliaryAuthentications=" + auxiliaryAuthentications + ", "
                    + "experimentalParameters=" + experimentalParameters
                    + ")";
        }

        /**
         * Collects settings in mutable collections, and every method returns this for chaining.
         */
        public static final class StaticParametersBuilder implements MainlineV0410Variant.StaticParameterBuilderV0410 {
            public final TreeSet<AuxiliaryAuthenticationParameter> auxiliaryAuthentications = new TreeSet<>();
            public final HashMap<String, Object> experimentalParameters = new HashMap<>();

            /**
             * Adding an equal parameter a second time leaves one entry, because of the TreeSet.
             */
            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 useAuxiliaryAuthentication(final AuxiliaryAuthenticationKind kind) {
                auxiliaryAuthentications.add(AuxiliaryAuthenticationParameter.of(kind));
                return this;
            }

            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 useAuxiliaryAuthentication(final AuxiliaryAuthenticationKind kind, final Class parameterClass, final Object parameter) {
                auxiliaryAuthentications.add(AuxiliaryAuthenticationParameter.of(kind, parameterClass, parameter));
                return this;
            }

            /**
             * Putting an existing key replaces its value; clearExperimentalParameter removes the
             * key again.
             */
            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 addExperimentalParameter(final String key, final Object value) {
                experimentalParameters.put(key, value);
                return this;
            }

            /**
             * The builder's own TreeSet and HashMap are handed over without being copied. Builder
             * calls made after build() therefore change the instance that was already built.
             */
            @Override public StaticParameters build() { return new StaticParametersImpl(auxiliaryAuthentications, experimentalParameters); }

            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 clearExperimentalParameter(final String key) {
                experimentalParameters.remove(key);
                return this;
            }

            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 unuseAllAuxiliaryAuthentication() {
                auxiliaryAuthentications.clear();
                return this;
            }

            /**
             * Adds WIFI and DEEMED_DISTANCE to whatever is already there. Call
             * unuseAllAuxiliaryAuthentication() first to end up with exactly these two.
             */
            @Override public MainlineV0410Variant.StaticParameterBuilderV0410 useDefaultAuxiliaryAuthentications() {
                final List<AuxiliaryAuthenticationParameter> DEFAULTS = Arrays.asList(
                        AuxiliaryAuthenticationParameter.of(AuxiliaryAuthenticationKind.WIFI),
                        AuxiliaryAuthenticationParameter.of(AuxiliaryAuthenticationKind.DEEMED_DISTANCE));

                auxiliaryAuthentications.addAll(DEFAULTS);
                return this;
            }
        }
    }

    /**
     * An inner class, so assertUsage reads its owning engine's initialized, preflightDone and
     * checklist.
     */
    public final class UsageHolder implements EngineUsage {

        public final String label;
        public final Veldatia.Engine.Usage usage;
        public final DZAuthenticationResultCallback callback;

        public UsageHolder(final String label__, final Veldatia.Engine.Usage usage__, final DZAuthenticationResultCallback callback__) {
            label = label__;
            usage = usage__;
            callback = callback__;
        }

        /**
         * Checks run in this order. Missing initialization or preflight throws to the caller
         * synchronously. A usage that is already asserted runs success at once. Otherwise the
         * checklist decides: a failing check goes to failure, and is dropped when failure is null,
         * while a passing check asserts the Veldatia usage with success wrapped.
         */
        @Override
        public void assertUsage(final Runnable success, final Consumer<Throwable> failure) {
            if (!initialized) throw new IllegalStateException("DZAuthEngine cannot be started before (re-)initialization");
            else if (!preflightDone) throw new IllegalStateException("DZAuthEngine cannot be started before preflight");
            else if (!usage.asserted) if (!checklist.checkEverything()) {
                if (failure != null) failure.accept(new IllegalStateException("EngineUsage(label=" + label + ") cannot be asserted since preflight check does not success"));
            } else usage.assertUsage(new TaggedRunnable(3, this, success), failure);
            else if (success != null) success.run();
        }

        @Override public boolean asserted() { return usage.asserted; }

        /**
         * Only an asserted usage is deasserted through Veldatia, with success wrapped. Otherwise
         * success runs immediately, and failure is never called on that path.
         */
        @Override
        public void deassertUsage(final Runnable success, final Consumer<Throwable> failure) {
            if (usage.asserted) usage.deassertUsage(new SwitchRunnable(0, this, success), failure);
            else if (success != null) success.run();
        }

        /**
         * Label and callback are compared null-safely and usage with equals. The owning engine
         * instance is not compared.
         */
        @Override public boolean equals(final Object o) {
            if (o == this) return true; else if (!(o instanceof UsageHolder)) return false;

            final UsageHolder that = (UsageHolder) o;

            if (!(this.label == null ? that.label != null : !this.label.equals(that.label))) if (!this.usage.equals(that.usage)) return false;
            else if (!(this.callback == null ? that.callback != null : !this.callback.equals(that.callback))) return true;
            else return false;
            else return false;
        }

        /**
         * Uses the same 59/43 scheme as StaticParametersImpl, but usage is hashed directly without
         * a null branch.
         */
        @Override public int hashCode() {
            int hashCode = 1;

            hashCode = hashCode * 59 + (label == null ? 43 : label.hashCode());
            hashCode = hashCode * 59 + usage.hashCode();
            hashCode = hashCode * 59 + (callback == null ? 43 : callback.hashCode());

            return hashCode;
        }

        @Override
        public String toString() {
            return "DZAuthEngineImpl.UsageHolder("
                    + "usageLabel=" + label + ", "
                    + "veldatiaUsage=" + usage + ", "
                    + "callback=" + callback + ")";
        }
    }

    /**
     * An inner class created while the engine's checklist field is initialized, after hostBridge.
     * Besides the readiness checks, it holds the capture state that FaceDetectionListener updates:
     * frameCount, lastDetectionTime, pendingCapture and captureDone.
     */
    public final class PreflightChecklist implements DZEnginePreflightChecklist {

        public FrameProcessor faceSession;
        /**
         * A plain int counting accepted frames since the last registration attempt.
         * FaceDetectionListener increments it and resets it to 0 on the fifth accepted frame.
         */
        public int frameCount = 0;
        public final DZAndroidRuntimeImpl.SensoryRegistry registry = hostBridge.sensoryRegistry;
        /** The engine owning this checklist. */
        public final AuthEngineImpl engine = AuthEngineImpl.this;
        /**
         * Frame timestamp of the last frame FaceDetectionListener accepted. It starts at 0, so the
         * first frame whose timestamp is above 100 is accepted.
         */
        public final AtomicLong lastDetectionTime = new AtomicLong(0L);
        /**
         * Fetched from the registry once, when the checklist is constructed;
         * captureAndRegisterFace creates its frame usages on this pipeline.
         */
        public final CameraRuntime.CameraSession.FrameAnalysisPipeline faceEngine = registry.faceEngine();
        /**
         * Holds the latest usage from captureAndRegisterFace. Each call overwrites it, and
         * FaceDetectionListener deasserts whatever is stored here.
         */
        public final AtomicReference<CameraRuntime.CameraSession.FrameAnalysisPipeline.FrameUsage> pendingCapture = new AtomicReference<>();
        /**
         * Set to true by FaceDetectionListener when it deasserts the pending usage after a
         * capture.
         */
        public final AtomicBoolean captureDone = new AtomicBoolean(false);

        /**
         * The same IntentRunnable is used for success and for cancellation, so either outcome runs
         * it. The error callback and orientation are left null.
         */
        @Override public void startOnBoarding(final Intent intent) {
            final Runnable success = new IntentRunnable(0, this, intent);
            startOnBoarding(success, success, null, null);
        }

        /**
         * As in startOnBoarding(Intent), one IntentRunnable handles both success and cancellation.
         */
        @Override public void startSeamlessFaceRegistration(final Intent intent) {
            final Runnable success = new IntentRunnable(2, this, intent);
            startSeamlessFaceRegistration(success, success, null, null);
        }

        /**
         * Passes a null flow name, which startOnboardingFlow turns into "DzsdkOnboardingWelcome".
         * No OnboardingConfig is sent.
         */
        @Override public void startOnBoarding(final Runnable success, final Runnable cancellation, final Consumer<Throwable> error, final Integer orientation) {
            startOnboardingFlow(null, success, cancellation, error, orientation, null);
        }

        /**
         * Runs the seamless-registration-only flow through the shared launcher, so the launch is
         * queued when no activity is current. Errors pass through a RegistrationResultConsumer.
         */
        @Override public void startSeamlessFaceRegistration(final Runnable success, final Runnable cancellation, final Consumer<Throwable> error, final Integer orientation) {

            final String usage = "DzsdkOnboardingSeamlessFaceRegistrationOnly";
            final TracedTask beforeFinish = new TracedTask(this, "startSeamlessFaceRegistration");
            final RegistrationResultConsumer listener = new RegistrationResultConsumer(this, error);

            launcher.launchOnboarding(usage, beforeFinish, success, cancellation, listener, orientation, null);
        }

        /**
         * Unlike the overload above, this one starts the activity itself instead of going through
         * launcher.launchOnboarding. It stores the continuation directly, uses User1 when userType
         * is null, and throws instead of queueing when there is no current activity.
         */
        @Override public void startSeamlessFaceRegistration(final Runnable success, final Runnable cancellation, final Consumer<Throwable> error, final MultiUserAuthDZSDK.UserType userType, final Integer orientation) {
            final OnboardingLauncher onboardingLauncher = launcher;
            final TracedTask beforeFinish = new TracedTask(this, "startSeamlessFaceRegistration");
            final CallbackConsumer listener = new CallbackConsumer(2, this, error);

            final DZAndroidRuntimeImpl.SensoryRegistry registry = onboardingLauncher.engine.hostBridge.sensoryRegistry;
            final DZAndroidRuntimeImpl runtime = registry.runtime;
            final Activity currentActivity = runtime.currentActivity;
            registry.onboardingContinuation.set(new OnboardingContinuation(beforeFinish, success, cancellation, listener));

            OnboardingActivity.flowName = "DzsdkOnboardingSeamlessFaceRegistrationOnly";
            OnboardingActivity.additionalRegistration = false;
            // No orientation extra is put on the intent.
            if (userType != null) OnboardingActivity.userType = userType;
            else OnboardingActivity.userType = MultiUserAuthDZSDK.UserType.User1;

            final Intent intent = new Intent(runtime.application, OnboardingActivity.class);
            // The check comes after the continuation and the OnboardingActivity fields have been
            // set, so a null activity leaves them set and throws NullPointerException with this
            // message.
            Objects.requireNonNull(currentActivity, "startOnboarding: current activity is null");
            currentActivity.startActivity(intent);
        }

        /**
         * A null config selects "DzsdkOnboardingWelcome", and startCustomOnboarding passes
         * "DzsdkOnboardingApp". config2 is forwarded to the launcher, which serializes it to JSON.
         */
        public void startOnboardingFlow(final String config, final Runnable success, final Runnable cancellation, final Consumer<Throwable> error, final Integer orientation, final OnboardingConfig config2) {
            final String usage = config == null ? "DzsdkOnboardingWelcome" : config;
            final TracedTask beforeFinish = new TracedTask(this, "startOnBoarding");

            final DispatchConsumer error_ = new DispatchConsumer(this, error);

            launcher.launchOnboarding(usage, beforeFinish, success, cancellation, error_, orientation, config2);
        }

        /**
         * Creates a frame usage on the analysis pipeline that delivers frames to
         * FrameAnalysisConsumer on the runtime's executor, and records it in pendingCapture. It
         * then asserts the usage at once if the engine reports running; otherwise the assertion
         * waits for the pipeline's runWhenStarted.
         */
        @Override public void captureAndRegisterFace(final DirectFaceRegistrationCallback callback) {
            final FrameAnalysisConsumer frameCallback = new FrameAnalysisConsumer(this, callback);
            final ScheduledExecutorService pool = registry.runtime.executor;
            final CameraRuntime.CameraSession.FrameAnalysisPipeline.FrameUsage usage = faceEngine.createUsage("SystemAuthentication", frameCallback, pool);
            pendingCapture.set(usage);

            final Runnable waitIfEngineIsStopping = () -> usage.assertUsage(new ReactRunnable(0), new FaceAuthErrorHandler(0));

            if (DZRuntimeControlModule.isNeoseqEngineRunning()) waitIfEngineIsStopping.run();
            else {

                // Fetches the pipeline from the registry again instead of using the faceEngine
                // field.
                final CameraRuntime.CameraSession.FrameAnalysisPipeline faceDetector = hostBridge.sensoryRegistry.faceEngine();

                faceDetector.runWhenStarted(waitIfEngineIsStopping);
            }
        }

        @Override public boolean checkFaceRegistered() { return faceState.registered; }

        /**
         * Reads the "License Status" flag from the private "DZSDK" preferences, which is false
         * when the flag is absent. This requires LicenseManager.context to be set.
         */
        @Override public boolean checkLicenseRegistered() {
            return LicenseManager.context.getSharedPreferences("DZSDK", Context.MODE_PRIVATE).getBoolean("License Status", false);
        }

        /**
         * All three conditions must hold: a current activity exists, the system would not ask for
         * a camera rationale, and the application holds CAMERA. Here 0 is
         * PackageManager.PERMISSION_GRANTED.
         */
        @Override public boolean checkRequiredPermissions() {
            final DZAndroidRuntimeImpl runtime = hostBridge.sensoryRegistry.runtime;
            final Activity activity = runtime.currentActivity;
            return activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")
                    && runtime.application.checkSelfPermission("android.permission.CAMERA") == 0;
        }

        /**
         * Dispatches "clearRegisteredUserFace" with the enum name under "registered_user_type". A
         * null userType throws NullPointerException before anything is dispatched.
         */
        @Override public void clearRegisteredUserFace(MultiUserAuthDZSDK.UserType userType) {
            WritableNativeMap eventData = new WritableNativeMap();
            eventData.putString("registered_user_type", userType.name());

            ReactHostCallback contSuccess = new ReactHostCallback(this, 3);
            FaceAuthErrorHandler contError = new FaceAuthErrorHandler(0);
            registry.dispatch("clearRegisteredUserFace", eventData, contSuccess, contError);
        }

        /**
         * Returns true only when the device-credential screen was started. It returns false when
         * there is no activity or it is finishing, when there is no keyguard service, when the
         * device is not secure, or when startActivityForResult throws. The outcome arrives in the
         * activity's onActivityResult under requestCode.
         */
        @Override public boolean executeLocalAuthentication(int requestCode) {
            Activity activity = hostBridge.sensoryRegistry.runtime.currentActivity;
            if (activity == null || activity.isFinishing()) return false;

            boolean isDeviceSecure = false;
            {
                final KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null && keyguardManager.isDeviceSecure()) isDeviceSecure = true;
            }

            if (isDeviceSecure) {
                final KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null) {
                    // The title comes from the local_authentication_title string resource, and the
                    // description is an empty string.
                    final Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getString(R.string.local_authentication_title), "");

                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (final Exception e) {
                        return false;
                    }
                } else return false;
            } else return false;
            return true;
        }

        /**
         * Returns immediately. Cropping and registration run on the runtime's executor inside a
         * FaceChipRunnable, which is given the photos, the detections and the callback.
         */
        @Override public void registerFaceDirectly(DirectFaceRegistrationCallback callback, List<FaceDetection> faces, Bitmap... photos) {
            final boolean flag = registrationFlag;

            ScheduledExecutorService bkgThread = DZAndroidRuntimeImpl.getInstance().sensoryRegistry.runtime.executor;
            bkgThread.submit(new FaceChipRunnable(this, photos, faces, callback, 1));
        }

        /**
         * Requests nothing when the system wants a camera rationale shown. Otherwise it collects
         * the missing permissions in order: CAMERA if the app uses the camera, ACCESS_WIFI_STATE,
         * ACCESS_NETWORK_STATE, READ_CALENDAR if used, and ACTIVITY_RECOGNITION if used on API 29
         * or later.
         */
        @Override public boolean requestRequiredPermissions(final Activity activity) {
            final DZAndroidRuntimeImpl.SensoryRegistry permissions = hostBridge.sensoryRegistry;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                final boolean cameraUsed = PermissionFeatures.usesCamera(activity);
                final DZAndroidRuntimeImpl runtime = permissions.runtime;
                String[] requested;
                if (cameraUsed && runtime.application.checkSelfPermission("android.permission.CAMERA") != 0) {
                    requested = new String[]{"android.permission.CAMERA"};
                } else {
                    requested = null;
                }
                if (runtime.application.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") != 0) {
                    if (requested == null) {
                        requested = new String[]{"android.permission.ACCESS_WIFI_STATE"};
                    } else {
                        // Grows the array by one; for example, [CAMERA] becomes [CAMERA,
                        // ACCESS_WIFI_STATE].
                        requested = Arrays.copyOf(requested, requested.length + 1);
                        requested[requested.length - 1] = "android.permission.ACCESS_WIFI_STATE";
                    }
                }
                final Context context = runtime.application;
                if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                    if (requested == null) {
                        requested = new String[]{"android.permission.ACCESS_NETWORK_STATE"};
                    } else {
                        requested = Arrays.copyOf(requested, requested.length + 1);
                        requested[requested.length - 1] = "android.permission.ACCESS_NETWORK_STATE";
                    }
                }
                // Refreshed before the calendar and activity-recognition checks, which read the
                // feature flags; the camera check above ran before this refresh.
                PermissionFeatures.refresh(activity);
                if (PermissionFeatures.usesCalendar(activity) && context.checkSelfPermission("android.permission.READ_CALENDAR") != 0) {
                    if (requested == null) {
                        requested = new String[]{"android.permission.READ_CALENDAR"};
                    } else {
                        requested = Arrays.copyOf(requested, requested.length + 1);
                        requested[requested.length - 1] = "android.permission.READ_CALENDAR";
                    }
                }
                if (PermissionFeatures.usesActivityRecognition(activity) && context.checkSelfPermission("android.permission.ACTIVITY_RECOGNITION") != 0
                        && Build.VERSION.SDK_INT >= 29) {
                    if (requested == null) {
                        requested = new String[]{"android.permission.ACTIVITY_RECOGNITION"};
                    } else {
                        requested = Arrays.copyOf(requested, requested.length + 1);
                        requested[requested.length - 1] = "android.permission.ACTIVITY_RECOGNITION";
                    }
                }
                if (requested != null) {
                    // Uses request code 1. The user's answer arrives later in the activity's
                    // onRequestPermissionsResult.
                    activity.requestPermissions(requested, 1);
                }
            }
            // Runs the camera check right after the request is made and before the user answers,
            // so the result reflects the permissions as they are at call time.
            return checkRequiredPermissions();
        }

        @Override public void startCustomOnboarding(final Runnable success, final Runnable cancellation, final Consumer<Throwable> error, final Integer orientation, final OnboardingConfig config) {
            startOnboardingFlow("DzsdkOnboardingApp", success, cancellation, error, orientation, config);
        }

        /**
         * Additional face registration stores a FaceRegistrationContinuation rather than an
         * onboarding continuation. It marks the activity for additional registration as User1 and
         * defaults the orientation extra to 2, then launches now or queues the launch.
         */
        @Override
        public void startFaceRegistration(final Consumer<String[]> success, final Consumer<String[]> failure, final Runnable cancellation, final Consumer<Throwable> error, final Integer orientation) {
            final OnboardingLauncher onboardingLauncher = launcher;
            final ReactHostCallback beforeFinish = new ReactHostCallback(this, 3);
            final RegistrationConsumer error_ = new RegistrationConsumer(1, this, error);

            final DZAndroidRuntimeImpl.SensoryRegistry registry = onboardingLauncher.engine.hostBridge.sensoryRegistry;
            final Application application = registry.runtime.application;
            registry.faceRegistrationContinuation.set(new FaceRegistrationContinuation(beforeFinish, success, failure, cancellation, error_));

            OnboardingActivity.flowName = "DzsdkOnboardingAdditionalFaceRegistrationOnly";
            OnboardingActivity.userType = MultiUserAuthDZSDK.UserType.User1;
            OnboardingActivity.additionalRegistration = true;

            final Intent intent = new Intent(application, OnboardingActivity.class);
            intent.putExtra("orientation", orientation == null ? 2 : orientation.intValue());
            final EngineEventHandler activityLauncher = new EngineEventHandler(intent, 3);
            final DZAndroidRuntimeImpl runtime = registry.runtime;
            final Activity currentActivity = runtime.currentActivity;
            // With no current activity, updateAndGet applies ListAppendOperator to the runtime's
            // pendingActivityActions, so the launch is queued instead of dropped.
            if (currentActivity == null) runtime.pendingActivityActions.updateAndGet(new ListAppendOperator(activityLauncher));
            else activityLauncher.accept(currentActivity);
        }
    }

    /**
     * The shared launch path for the onboarding flows that go through launchOnboarding.
     */
    public static final class OnboardingLauncher {

        public AuthEngineImpl engine;

        /**
         * Stores the continuation and sets the OnboardingActivity static fields before the intent
         * is started. A second launch before the first finishes overwrites both.
         */
        public void launchOnboarding(final String usage, final TracedTask beforeFinish, final Runnable success, final Runnable cancellation,
                                     final Consumer error, final Integer orientation, final OnboardingConfig config) {
            final boolean flag = registrationFlag;
            final DZAndroidRuntimeImpl.SensoryRegistry registry = engine.hostBridge.sensoryRegistry;
            final Application application = registry.runtime.application;

            final OnboardingContinuation session = new OnboardingContinuation(beforeFinish, success, cancellation, error);
            registry.onboardingContinuation.set(session);

            OnboardingActivity.flowName = usage;
            OnboardingActivity.userType = MultiUserAuthDZSDK.UserType.User1;
            OnboardingActivity.additionalRegistration = false;

            final Intent intent = new Intent(application, OnboardingActivity.class);
            // The orientation extra defaults to 2 when none is given.
            intent.putExtra("orientation", (orientation == null ? 2 : orientation));
            if (config != null) {

                // The config is turned into a JSON tree and then into a string for the
                // "publicConfig" extra. Without a config, no such extra is added.
                Gson gson = new Gson();
                final String publicConfigJson = gson.toJson(gson.toJsonTree(config));
                intent.putExtra("publicConfig", publicConfigJson);
            }
            final ReactHostCallback activityLauncher = new ReactHostCallback(intent, 4);
            final DZAndroidRuntimeImpl runtime = registry.runtime;
            final Activity currentActivity = runtime.currentActivity;
            // As in startFaceRegistration, the launch is appended to pendingActivityActions when
            // no activity is current.
            if (currentActivity == null) runtime.pendingActivityActions.updateAndGet(new ListAppendOperator(activityLauncher));
            else activityLauncher.accept(currentActivity);
        }
    }

    /**
     * Holds the callbacks for an additional face registration in
     * registry.faceRegistrationContinuation; success and failure receive String arrays.
     */
    public static final class FaceRegistrationContinuation {

        public final ReactHostCallback beforeFinish;
        public final Consumer<String[]> success;
        public final Consumer<String[]> failure;
        public final Runnable cancellation;
        public final RegistrationConsumer error;

        public FaceRegistrationContinuation(final ReactHostCallback beforeFinish_, final Consumer<String[]> success_, final Consumer<String[]> failure_,
                                            final Runnable cancellation_, final RegistrationConsumer error_) {

            beforeFinish = beforeFinish_;
            success = success_;
            failure = failure_;
            cancellation = cancellation_;
            error = error_;
        }

        @Override public boolean equals(final Object o) {
            if (o == this) return true; else if (!(o instanceof FaceRegistrationContinuation)) return false;

            final FaceRegistrationContinuation that = (FaceRegistrationContinuation) o;

            // beforeFinish and error are compared and hashed without null checks, so both must be
            // non-null. The other three fields are compared null-safely.
            if (this.beforeFinish.equals(that.beforeFinish)) if (!(this.success == null ? that.success != null : !this.success.equals(that.success))) if (!(this.failure == null ? that.failure != null : !this.failure.equals(that.failure))) if (!(this.cancellation == null ? that.cancellation != null : !this.cancellation.equals(that.cancellation)))
                    if (this.error.equals(that.error)) return true;
                    else return false;
                else return false;
            else return false;
            else return false;
            else return false;
        }

        @Override public int hashCode() {
            int hashCode = 1;

            hashCode = hashCode * 59 + beforeFinish.hashCode();
            hashCode = hashCode * 59 + (success == null ? 43 : success.hashCode());
            hashCode = hashCode * 59 + (failure == null ? 43 : failure.hashCode());
            hashCode = hashCode * 59 + (cancellation == null ? 43 : cancellation.hashCode());
            hashCode = hashCode * 59 + error.hashCode();
            return hashCode;
        }

        @Override public String toString() {
            return "DZAuthEngineImpl.FaceRegistrationContinuation("
                    + "beforeOnboardingActivityFinish=" + beforeFinish + ", "
                    + "contSuccess=" + success + ", "
                    + "contFailure=" + failure + ", "
                    + "contCancellation=" + cancellation + ", "
                    + "contError=" + error
                    + ")";
        }
    }

    /**
     * Holds the four callbacks of an onboarding run in registry.onboardingContinuation. The
     * constructor takes a raw Consumer, so the error consumer's type is not checked when it is
     * stored.
     */
    public static final class OnboardingContinuation {

        public final TracedTask beforeFinish;
        public final Runnable success;
        public final Runnable cancellation;
        public final Consumer<Throwable> error;

        public OnboardingContinuation(final TracedTask beforeFinish_, final Runnable success_, final Runnable cancellation_, final Consumer error_) {

            beforeFinish = beforeFinish_;
            success = success_;
            cancellation = cancellation_;
            error = error_;
        }

        public OnboardingContinuation() {
            throw null;
        }

        @Override public boolean equals(final Object o) {
            if (o == this) return true; else if (!(o instanceof OnboardingContinuation)) return false;

            final OnboardingContinuation that = (OnboardingContinuation) o;

            // All four fields are compared null-safely, in the order beforeFinish, success,
            // cancellation, error.
            if (!(this.beforeFinish == null ? that.beforeFinish != null : !this.beforeFinish.equals(that.beforeFinish))) if (!(this.success == null ? that.success != null : !this.success.equals(that.success))) if (!(this.cancellation == null ? that.cancellation != null : !this.cancellation.equals(that.cancellation)))
                if (!(this.error == null ? that.error != null : !this.error.equals(that.error))) return true;
                else return false;
            else return false;
            else return false;
            else return false;
        }

        @Override public int hashCode() {
            int hashCode = 1;

            hashCode = hashCode * 59 + (beforeFinish == null ? 43 : beforeFinish.hashCode());
            hashCode = hashCode * 59 + (success == null ? 43 : success.hashCode());
            hashCode = hashCode * 59 + (cancellation == null ? 43 : cancellation.hashCode());
            hashCode = hashCode * 59 + (error == null ? 43 : error.hashCode());
            return hashCode;
        }

        @Override public String toString() {
            return "DZAuthEngineImpl.OnboardingContinuation("
                    + "beforeOnboardingActivityFinish=" + beforeFinish + ", "
                    + "contSuccess=" + success + ", "
                    + "contCancellation=" + cancellation + ", "
                    + "contError=" + error
                    + ")";
        }
    }

}
