/*
 * Installs one process-wide runtime that ties an Android Application to a React Native host, a
 * camera sensory manager and a staged initializer. The constructor registers process and activity
 * lifecycle observers; most callbacks only fan the event out to every registered ActivityListener,
 * while resume and pause also track the current activity and forward host resume or pause to the
 * current React context. Callers request startup through initialize, which starts one background
 * initializer thread at most once and queues callbacks on InitializerState until it finishes or
 * fails, while onInitialized polls on the scheduled executor instead. Calls into JS go through
 * SensoryRegistry.dispatch, which files each handler under a numeric call id, and
 * SharedSensoryGroup switches motion, network and service monitoring on and off around the face
 * tracking usage.
 */
package app.auth;

import android.app.Activity;
import android.app.Application;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.bridge.BridgeHost;
import app.connectivity.ConnectivityMonitor;
import app.connectivity.NetworkStateCallback;
import app.core.LicenseManager;
import app.dispatch.AcquireTask;
import app.dispatch.ReleaseHandle;
import app.environment.EnvironmentMonitor;
import app.motion.MotionSensorController;
import app.motion.StationaryDetector;
import app.motion.StepMotionSensorListener;
import app.network.NetworkModule;
import app.retry.RetryTask;
import app.sensory.SensoryManager;
import app.veldatia.ReadinessPolicy;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.runtimeservices.RuntimeServices;
import camera.analysis.CameraRuntime;
import camera.analysis.SpinnerStateTask;

import jp.co.melnoria.dzsdk.api.DZAndroidRuntime;
import jp.co.melnoria.dzsdk.api.DZAuthEngine;
import jp.co.melnoria.dzsdk.api.DZGlobalPreflightChecklist;
import jp.co.melnoria.dzsdk.api.ExclusiveCameraUsageLock;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;
import jp.co.melnoria.priv.dzsdk.util.dlib.DlibUtils;
import lifecycle.ActivityListener;

public final class DZAndroidRuntimeImpl implements DZAndroidRuntime {

  /**
   * Assigned by install and read by getInstance; volatile so threads other than the installing one
   * see the assigned reference.
   */
  public static volatile DZAndroidRuntimeImpl instance;

  /**
   * Dereferenced without a null check by enableSensors and disableSensors, so it must be assigned
   * before the shared group spins up or down.
   */
  public RuntimeServices services;

  public EnvironmentMonitor environmentMonitor;

  /**
   * Like services, it must be set before any spin transition, since both sensor methods call into
   * it directly.
   */
  public MotionSensorController motionSensors;

  public NetworkModule networkModule;

  /**
   * Assigned by InitializerState.initSensors; onSpinUp and onSpinDown read its asserted flag, so
   * initSensors must run before any spin transition.
   */
  public SpinnerStateTask faceTrackingUsage;

  /**
   * Set in onActivityResumed and cleared in onActivityPaused, so it is null whenever no activity
   * sits between resume and pause.
   */
  public Activity currentActivity;

  public final PreflightChecklist preflightChecklist = new PreflightChecklist();

  public final CameraRuntime.FaceEngine faceTrackingEngine;

  /**
   * A concurrent set, so listeners can be added, for example by SharedSensoryGroup.onInitialize,
   * while a lifecycle callback is iterating; adding an equal listener twice keeps one entry.
   */
  public final Set<ActivityListener> activityListeners;

  /**
   * Actions waiting for the next resumed activity; onActivityResumed swaps in a fresh list
   * atomically, so each queued action is handed out at most once.
   */
  public final AtomicReference<List<Consumer<Activity>>> pendingActivityActions;

  // Source of root tags and headless task ids.
  public final AtomicInteger requestCounter;

  /**
   * Raw map keyed by class; initSensors stores the camera manager under CameraRuntime.class and
   * SensoryRegistry.getSensoryManager reads it back.
   */
  public final ConcurrentHashMap sensoryManagers;

  public final SensoryRegistry sensoryRegistry;

  public final NoOpHandle placeholder;

  public final Application application;

  /**
   * Scheduled pool with five core threads; it runs initialize callbacks, the 200 ms retries of
   * runWhenInitialized and the actions queued for a resumed activity.
   */
  public final ScheduledExecutorService executor;

  public final BridgeHost bridge;

  public final AppReactApplication reactHost;

  public final ExecutorHolder executorHolder;

  public final InitializerState initializer;

  /**
   * Field order matters: application, reactHost and executorHolder must be assigned before
   * InitializerState is built, because its field initializers copy them once.
   */
  public DZAndroidRuntimeImpl(Application application) {
    ReadinessPolicy defaultPolicy = ReadinessPolicy.DEFAULT;

    faceTrackingEngine = CameraRuntime.FaceEngine.MEDIA_PIPE;

    activityListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    pendingActivityActions = new AtomicReference<>(new ArrayList());

    // Each startHeadlessInit call takes two values, so the first run uses 3201 as the root tag and
    // 3202 as the headless task id.
    requestCounter = new AtomicInteger(3201);

    sensoryManagers = new ConcurrentHashMap<>();

    sensoryRegistry = new SensoryRegistry();

    placeholder = new NoOpHandle();

    this.application = application;

    // Worker threads are created by EngineThreadFactory inside a thread group named
    // "DZRuntime-Executor".
    this.executor = Executors.newScheduledThreadPool(5, new EngineThreadFactory(new ThreadGroup("DZRuntime-Executor"), new AtomicInteger()));

    bridge = new BridgeHost(this);

    // The bridge is built first because the React host takes it as a constructor argument.
    this.reactHost = new AppReactApplication(application, bridge);

    LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
    // ProcessLifecycleOwner reports onStart when the first activity of the process starts and
    // onStop, after a short delay, when the last one stops, so these mark foreground and
    // background for the whole app.
    processLifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override
      public final void onStart(LifecycleOwner owner) {
        DZAndroidRuntimeImpl.forEachListener(DZAndroidRuntimeImpl.this, new ActivityConsumer(0));
        // The resume event is sent to JS only once initialization has finished; before that no JS
        // side is expected to be listening.
        if (isInitialized()) {
          DZRuntimeControlModule.sendEvent(
                  reactHost.getReactNativeHost()
                  .getReactInstanceManager()
                  .getCurrentReactContext(),
                  DZRuntimeControlModule.EngineEvent.ResumedFromBackground,
                  null
          );
        }
      }

      @Override
      public final void onStop(LifecycleOwner owner) {
        // No React context exists until the React instance has been created, so the pause is only
        // forwarded when one is present.
        if (reactHost.getReactNativeHost().getReactInstanceManager().getCurrentReactContext() != null) {
          reactHost.getReactNativeHost().getReactInstanceManager().getCurrentReactContext().onHostPause();
        }
        DZAndroidRuntimeImpl.forEachListener(DZAndroidRuntimeImpl.this, new StateConsumer());
      }
    });

    executorHolder = new ExecutorHolder(application);

    // Created after executorHolder because InitializerState copies that field when it is
    // constructed; in the other order it would capture null.
    initializer = new InitializerState();

    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Window activityWindow = activity.getWindow();
        if (activityWindow != null) {
          // Only the first activity that has a window is recorded; the latch is counted down once,
          // releasing anything waiting for a window.
          if (initializer.window == null) {
              initializer.window = activityWindow;
              initializer.windowLatch.countDown();
          }
        }

        DZAndroidRuntimeImpl.forEachListener(DZAndroidRuntimeImpl.this, new AuthStartConsumer(activity, savedInstanceState));
      }

      @Override
      public final void onActivityDestroyed(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityResultConsumer(activity, 1)
        );
      }

      @Override
      public final void onActivityPaused(Activity activity) {
        // Cleared before the listeners run, so they already see no current activity.
        currentActivity = null;

        activityListeners.forEach(
          new FaceAuthErrorHandler(activity, 1));
      }

      @Override
      public final void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new FaceAuthErrorHandler(activity, savedInstanceState)
        );
      }

      @Override
      public final void onActivityPostDestroyed(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthEventConsumer(activity, 1)
        );
      }

      @Override
      public final void onActivityPostPaused(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthEventConsumer(activity, 2)
        );
      }

      @Override
      public final void onActivityPostResumed(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthResultConsumer2(activity, 0)
        );
      }

      @Override
      public final void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityResultConsumer(activity, outState)
        );
      }

      @Override
      public final void onActivityPostStarted(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new StateConsumer(activity)
        );
      }

      @Override
      public final void onActivityPostStopped(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityConsumer(activity, 1)
        );
      }

      @Override
      public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new StateConsumer(activity, savedInstanceState, 2)
        );
      }

      @Override
      public final void onActivityPreDestroyed(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new FaceAuthErrorHandler(activity, 2)
        );
      }

      @Override
      public final void onActivityPrePaused(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityConsumer(activity, 3)
        );
      }

      @Override
      public final void onActivityPreResumed(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthResultConsumer2(activity, 1)
        );
      }

      @Override
      public final void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new StateConsumer(activity, outState, 1)
        );
      }

      @Override
      public final void onActivityPreStarted(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityConsumer(activity, 2)
        );
      }

      @Override
      public final void onActivityPreStopped(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthStartConsumer(activity)
        );
      }

      @Override
      public final void onActivityResumed(Activity activity) {
        // Set before onHostResume so the React context and the listeners receive the same
        // activity.
        currentActivity = activity;
        ReactContext reactContext = reactHost.getReactNativeHost()
            .getReactInstanceManager()
            .getCurrentReactContext();
        if (reactContext != null) {
          reactContext.onHostResume(currentActivity);
        }

        activityListeners.forEach(new CallbackConsumer(0, DZAndroidRuntimeImpl.this, activity));

        // Hand the queued actions to the executor for the resumed activity.
        List<Consumer<Activity>> actions = pendingActivityActions.getAndSet(new ArrayList<>());
        // The queued actions run on an executor thread rather than the main thread, each handed to
        // a BridgeConsumer built for this activity.
        executor.submit(() -> actions.forEach(new BridgeConsumer(activity, 0)));
      }

      @Override
      public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new AuthEventConsumer(activity, outState)
        );
      }

      @Override
      public final void onActivityStarted(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityResultConsumer(activity, 3)
        );
      }

      @Override
      public final void onActivityStopped(Activity activity) {
        DZAndroidRuntimeImpl.forEachListener(
            DZAndroidRuntimeImpl.this,
            new ActivityResultConsumer(activity, 2)
        );
      }
    });

    // Registered after the activity callbacks; ProcessLifecycleOwner delivers onCreate once per
    // process.
    DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
      @Override
      public final void onCreate(LifecycleOwner owner) {
        try {
          SoLoader.init(
              application,
              OpenSourceMergedSoMapping.INSTANCE);
        } catch (IOException e) {
              // A native loader failure is recorded as the initialization error, which hands it to
              // the pending initialize callbacks; the React listener below is still registered.
              initializer.fail(e);
        }

        reactHost.getReactNativeHost().getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceEventListener() {
          @Override
          public final void onReactContextInitialized(ReactContext reactContext) {
            // Storing the context and running the waiting continuations happen under one lock, so
            // code locking the same reference sees both or neither.
            synchronized (reactHost.reactContextRef) {
              reactHost.reactContextRef.set(reactContext);
              reactHost.runInitContinuations(reactContext);
            }
          }
        });
      }
    };

    processLifecycleOwner.getLifecycle().addObserver(observer);
  }

  public static void forEachListener(DZAndroidRuntimeImpl runtime, Consumer consumer) {
    runtime.activityListeners.forEach(consumer);
  }

  /**
   * Throws until install has run; there is no lazy creation.
   */
  public static DZAndroidRuntimeImpl getInstance() {
    if (instance == null) {
      throw new IllegalStateException("DZAndroidRuntime has not be installed to the application");
    }
    return instance;
  }

  /**
   * Only a second, different Application is rejected. Installing again with the same Application
   * returns the existing instance.
   */
  public static DZAndroidRuntimeImpl install(Application application) {
    if (instance != null && instance.application != application) {
      throw new IllegalStateException("DZAndroidRuntime can only be installed once");
    }
    if (instance != null) {
      return instance;
    }
    instance = new DZAndroidRuntimeImpl(application);
    return instance;
  }

  @Override
  public final ExclusiveCameraUsageLock acquireExclusiveUsageLock(boolean useQueue, Runnable onAcquired,
      Consumer<Throwable> onFailure) {
    // Throws NullPointerException if initSensors has not yet registered the camera manager, and
    // the cast assumes that manager is a CameraRuntime.
    CameraRuntime camera = (CameraRuntime) sensoryRegistry.getSensoryManager();
    camera.checkState();
    for (Veldatia veldatia : (ArrayList<Veldatia>) camera.spinnables) {}
    ReleaseHandle lock = new ReleaseHandle(camera, 9);
    // With the queue, the caller gets the handle at once even if the lock is still held; the
    // AcquireTask then runs later instead of failing.
    if (useQueue) {
      AcquireTask task = new AcquireTask(16, camera, onAcquired);
      ArrayDeque queue;
      queue = camera.lockQueue;
      synchronized (queue) {
        // When the lock is free the task runs on the calling thread while the queue monitor is
        // still held.
        if (camera.exclusiveLock == null) {
          camera.exclusiveLock = lock;
          task.run();
        } else {
          camera.lockQueue.add(task);
        }
      }
    } else {
      // Without the queue, the request is refused if any spinnable matches the predicate;
      // onFailure is told first and the same exception is then thrown to the caller.
      if (camera.spinnables.stream().anyMatch(new ActiveFacePredicate(1))) {
        IllegalStateException error = new IllegalStateException("CameraSensoryManager.acquireExclusiveUsageLock failed - there is a instance of DZVeldatia that is not ready.");
        if (onFailure != null) {
          onFailure.accept(error);
        }
        throw error;
      }
      synchronized (camera.lockQueue) {
        // A lock that is already held is never waited for in this mode; the caller gets an
        // exception instead.
        if (camera.exclusiveLock != null) {
          throw new IllegalStateException("ExclusiveUsageLock has been acquired.");
        }
        camera.exclusiveLock = lock;
      }
    }
    return lock;
  }

  // Polls every 200 ms until initialization finishes, fails or the deadline passes.
  public final void runWhenInitialized(Long deadline, Runnable runnable, Consumer consumer) {
    // Once initialized the runnable runs at once on the calling thread, not on the executor.
    if (isInitialized()) {
      if (runnable != null) {
        runnable.run();
      }
    } else {
      InitializerState state = initializer;
      boolean failed;
      // The error is read under the state monitor so it is consistent with fail, which writes it
      // under the same lock.
      synchronized (state) {
        failed = state.initError != null;
      }
      if (failed) {
        if (consumer != null) {
          consumer.accept(initializer.initError);
        }
      } else {
        // The deadline is checked only before each reschedule; a null deadline polls until
        // initialization finishes or fails.
        if (deadline != null && System.currentTimeMillis() > deadline) {
          if (consumer != null) {
            consumer.accept(new RuntimeException("DZAndroidRuntime initialization timeout"));
          }
          return;
        }
        // Retries after 200 ms with the same runnable, consumer and deadline through a RetryTask.
        executor.schedule(new RetryTask(this, runnable, consumer, deadline, 1), 200L, TimeUnit.MILLISECONDS);
      }
    }
  }

  @Override
  public final DZAuthEngine getAuthEngineInstanceForSingleUser(DZAuthEngine.StaticParameters parameters) {
    // The parameters are ignored; every caller gets the one shared engine held by the launcher.
    return AuthEngineImpl.launcher.engine;
  }

  @Override
  public final DZGlobalPreflightChecklist getGlobalPreflightChecklist() {
    return preflightChecklist;
  }

  @Override
  public final void initialize(Runnable onSuccess, Consumer<Throwable> onFailure) {
    InitializerState state = initializer;
    // All three outcomes are decided under the state monitor, which fail also holds, so a callback
    // is never lost between the error check and being queued.
    synchronized (state) {
      if (state.initDone) {
        if (onSuccess != null) {
          // Callbacks are submitted to the executor, so they never run on the caller's thread.
          executor.submit(onSuccess);
        }
      } else if (state.initError != null) {
        if (onFailure != null) {
          executor.submit(new DispatchRunnable(0, onFailure, state.initError));
        }
      } else {
        // The wrapper is queued in errorListeners, which fail drains on error.
        state.errorListeners.add(new TaskCompletionConsumer(onSuccess, onFailure, 0));
        // Only the first pending call starts the initializer thread; later ones just queue their
        // callbacks.
        if (!state.initStarted) {
          state.initStarted = true;
          new Thread(new media.hls.DispatchRunnable(state, 2), "DZRuntime-Initializer").start();
        }
      }
    }
  }

  @Override
  public final boolean isInitialized() {
    // Read under the monitor, matching the locking of initialize and fail.
    InitializerState state = initializer;
    boolean done;
    synchronized (state) {
      done = state.initDone;
    }
    return done;
  }

  @Override
  public final void onInitialized(Long timeoutMillis, Runnable listener, Consumer<Throwable> failure) {
    Long deadline;
    // A timeout becomes an absolute deadline: 5000 ms requested at time 1000 gives 6000, after
    // which the next poll reports a timeout error.
    if (timeoutMillis == null) {
      deadline = null;
    } else {
      long timeout = timeoutMillis;
      deadline = System.currentTimeMillis() + timeout;
    }
    runWhenInitialized(deadline, listener, failure);
  }

  /**
   * Runs the listener once initialization has finished, with no deadline; a failure is not
   * reported.
   */
  public final void onInitialized(Runnable listener) {
    onInitialized(null, listener, null);
  }

  /**
   * Shared startup state for the runtime: progress flags, the first activity window, the React
   * context, and the callbacks waiting for the outcome.
   */
  public final class InitializerState {

    /**
     * Copies of the outer fields taken at construction; later changes to the outer fields are not
     * seen here.
     */
    public final DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.this;

    public Window window;

    public ReactContext reactContext;

    public volatile boolean initStarted = false;

    public volatile boolean initDone = false;

    public volatile Throwable initError = null;

    public final Application application = DZAndroidRuntimeImpl.this.application;

    public final AppReactApplication reactHost = DZAndroidRuntimeImpl.this.reactHost;

    public final ExecutorHolder executorHolder = DZAndroidRuntimeImpl.this.executorHolder;

    public final ValueSupplier activityRef = new ValueSupplier(this);

    /**
     * One-shot latches; windowLatch is released by onActivityCreated once a window is captured.
     */
    public final CountDownLatch appLatch = new CountDownLatch(1);

    public final CountDownLatch windowLatch = new CountDownLatch(1);

    public final CountDownLatch contextLatch = new CountDownLatch(1);

    /**
     * Not final because fail sets it to null after draining it.
     */
    public ConcurrentLinkedQueue<Consumer<Throwable>> errorListeners = new ConcurrentLinkedQueue<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the listeners while holding the monitor; initialize sees initError first under the same
     * lock, so nothing is added to the nulled queue.
     */
    public final synchronized void fail(Throwable error) {
      initError = error;
      ArrayList listeners = new ArrayList<>(errorListeners);
      errorListeners = null;
      listeners.forEach(new CallbackConsumer(1, this, error));
    }

    // Runs the task on the main thread and blocks until it has finished.
    public final void runOnMainThread(Runnable mainTask)
    throws ExecutionException, InterruptedException {
      // The result of get rethrows any exception from the task wrapped in ExecutionException;
      // calling this on the main thread would block forever because the posted task could never
      // run.
      FutureTask future = new FutureTask<>(new DeferredCallable(mainTask, 0));
      mainHandler.post(future);
      future.get();
    }

    /**
     * The license is initialized first, then the native library loads, then the model, which
     * depends on the loaded library.
     */
    public final void initCore() throws IOException, RuntimeException {
      Application app = application;
      if (app == null) {
        throw new IllegalStateException("fatal: DZRuntimeInitializer - this.androidApplication == null");
      }
      " - ".concat("starts...");
      LicenseManager.initialize(app);
      " - ".concat("license initialized");
      SoLoader.loadLibrary("dzsdk_dlib");
      " - ".concat("libdzsdk_dlib.so loaded");
      DlibUtils.loadModel(app);
      " - ".concat("dnn model loaded");
      " - ".concat("native library loaded");
      " - ".concat("finished");
    }

    /**
     * Registers the camera manager, reads it back through the registry, attaches a non-exclusive
     * analysis config to its face tracker and builds faceTrackingUsage from them; it must precede
     * lock requests and spin transitions.
     */
    public final void initSensors() {
      " - ".concat("starts..");
      Activity lastActivity = CameraRuntime.lastActivity;
      DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.this;
      CameraRuntime camera = new CameraRuntime(runtime);
      runtime.sensoryManagers.put(CameraRuntime.class, camera);
      CameraRuntime manager = (CameraRuntime) runtime.sensoryRegistry.getSensoryManager();
      " - ".concat("CameraSensoryManager registered");

      String s5 = "instantiating CameraSensoryManager.faceTrackingUsage... face tracking engine: " + runtime.faceTrackingEngine;
      if (s5 != null) {
        " - ".concat(s5);
      }

      CameraRuntime.CameraSession.FrameAnalysisPipeline faceTracker = manager.faceTracker;
      CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult config = new CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult();
      config.exclusive = false;
      config.executorHolder = executorHolder;
      // The config is added to the tracker's list before the usage is built, and the same config
      // object is passed to it.
      faceTracker.configs.add(config);
      runtime.faceTrackingUsage = new SpinnerStateTask(
        faceTracker,
        "FaceTracker:DZRuntimeFaceTrackingUsage",
        config
      );

      " - ".concat("CameraSensoryManager.faceTrackingUsage instantiated");
      " - ".concat("finished");
    }

    public final void startHeadlessInit() throws InterruptedException {
      ReactContext context = reactContext;
      // The React context must already be captured; otherwise this stops with an
      // IllegalStateException.
      if (context == null) {
        throw new IllegalStateException("fatal: DZRuntimeInitializer - this.reactContext == null");
      }
      " - ".concat("starts..");

      WritableNativeMap initialProps = new WritableNativeMap();
      // The root tag and the task id are separate counter values, so on a fresh runtime the props
      // carry 3201 and the task runs as 3202.
      initialProps.putDouble("rootTag", requestCounter.getAndIncrement());
      WritableMap initPropsToJS = new WritableNativeMap();
      // Language and country come from the default locale, so a Japanese device in Japan sends
      // "ja" and "JP".
      initPropsToJS.putString("preferredLanguageCode", Locale.getDefault().getLanguage());
      initPropsToJS.putString("regionCode", Locale.getDefault().getCountry());
      initialProps.putMap("initialProps", initPropsToJS);
      context.getJSModule(AppRegistry.class).startHeadlessTask(
        requestCounter.getAndIncrement(),
        "InitializeDzsdkNativeInterface",
        initialProps
      );
      " - ".concat("finished");
    }
  }

  public final class PreflightChecklist implements DZGlobalPreflightChecklist {

    @Override
    public final boolean checkLicenseRegistered() {
      // Reads a boolean from the private "DZSDK" preferences file, defaulting to false when the
      // key has never been written.
      return LicenseManager.context.getSharedPreferences("DZSDK", 0).getBoolean("License Status", false);
    }

    @Override
    public final void eraseAllDataAndReset(Runnable onSuccess) {
      AuthEngineImpl engine = AuthEngineImpl.launcher.engine;
      DispatchCallback successConsumer = new DispatchCallback(onSuccess, 0);
      FaceAuthErrorHandler errorHandler = new FaceAuthErrorHandler(0);
      SensoryRegistry registry = DZAndroidRuntimeImpl.getInstance().sensoryRegistry;
      // The clear is sent to JS with no argument; on reply ReactStartConsumer runs the success
      // path, and errorHandler handles failure.
      registry.dispatch("clearRegisteredUserData", null,
          new ReactStartConsumer(engine, registry, successConsumer, "clearRegisteredUserData", errorHandler), errorHandler);
    }
  }

  /**
   * Owns the call ids and reply handlers for JS native interface calls, the shared sensory group
   * and the continuation slots used during onboarding and face registration.
   */
  public final class SensoryRegistry {

    public final DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.this;

    public Veldatia.State state;

    public final AtomicInteger callIdCounter = new AtomicInteger();

    /**
     * Maps call id to reply handler; a TreeMap is not thread safe, so concurrent dispatch calls
     * are not guarded here.
     */
    public final TreeMap<Integer, Consumer<Object>> pendingCalls = new TreeMap<>();

    public final SharedSensoryGroup sharedGroup = new SharedSensoryGroup();

    public final AtomicReference<AuthEngineImpl.OnboardingContinuation> onboardingContinuation;

    public final AtomicReference<AuthEngineImpl.FaceRegistrationContinuation> faceRegistrationContinuation;

    public final AtomicReference<RuntimeCallbacks> sessionRef;

    public SensoryRegistry() {
      sharedGroup.new Member("NeoseqEngineSensoryGroup.RuntimeShared");
      onboardingContinuation = new AtomicReference<>();
      faceRegistrationContinuation = new AtomicReference<>();
      sessionRef = new AtomicReference<>();
    }

    /**
     * Throws NullPointerException naming the class when initSensors has not registered the manager
     * yet.
     */
    public final SensoryManager getSensoryManager() {
      SensoryManager manager = (SensoryManager) sensoryManagers.get(CameraRuntime.class);
      Objects.requireNonNull(manager, "requested sensory manager not registered yet: ".concat(CameraRuntime.class.getName()));
      return manager;
    }

    /** The face tracker of the camera manager. */
    public final CameraRuntime.CameraSession.FrameAnalysisPipeline faceEngine() {
      return ((CameraRuntime) getSensoryManager()).faceTracker;
    }

    // Calls a JS native interface method; the reply is routed by call id to the registered handler.
    public final void dispatch(String methodName, Object argument, Consumer<Dynamic> onResult,
        Consumer<Throwable> onError) {
      CallbackDispatchConsumer handler = new CallbackDispatchConsumer(0, onResult, onError);
      // Ids start at 0 and grow by one per dispatch, so each reply can be matched to its handler.
      int callId = callIdCounter.getAndIncrement();
      pendingCalls.put(callId, handler);
      // JS numbers are doubles, so integral arguments are widened first: 7 becomes 7.0, and a Long
      // above 2^53 loses precision.
      if (argument instanceof Integer) {
        argument = (double) ((Integer) argument).intValue();
      } else if (argument instanceof Long) {
        argument = (double) (Long) argument;
      }
      AppReactApplication host = reactHost;
      DZRuntimeControlModule.invokeNativeInterfaceMethod((host != null ? host.getReactNativeHost() : null)
          .getReactInstanceManager().getCurrentReactContext(), methodName, callId, new DynamicFromObject(argument));
    }

    // Blocking variant of dispatch.
    public final Dynamic invokeNativeMethodSync(String methodName, WritableMap arguments) {
      try {
        ResultHolder holder = new ResultHolder<>();
        // One count, released by whichever of the result or error callbacks fires.
        CountDownLatch latch = holder.latch = new CountDownLatch(1);
        holder.done = false;
        if (!holder.done) {
          ReactHostCallback onResult = new ReactHostCallback(holder, 0);
          PreflightCallback onError = new PreflightCallback(holder, 0);
          dispatch(methodName, arguments, onResult, new BridgeConsumer(methodName, onError));
          // Waits with no timeout, so the calling thread blocks until JS replies.
          latch.await();
        }
        Throwable error = holder.error;
        if (error != null) {
          // The stored error is rethrown as it is; sneakyThrow lets checked exceptions through
          // without wrapping.
          throw error;
        }
        return (Dynamic) holder.result;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  public final class NoOpHandle {}

  public interface RuntimeCallbacks {
    void onReset();

    void onReady();

    void onFailed();
  }

  public static final class ResultHolder<T> {
    public CountDownLatch latch;
    public volatile boolean done;
    public T result;
    public Throwable error;
  }

  /**
   * Runtime-wide controller for the sensory transitions: initialize registers an activity
   * listener, spin up enables sensors and asserts face tracking, spin down reverses both.
   */
  public final class SharedSensoryGroup extends Veldatia.Controller {

    public boolean sensorsEnabled = false;

    @Override
    public final void onInitialize(TransitionCallback callback, TransitionCompletion completion) {
      ActivityResumeListener listener = new ActivityResumeListener(this);
      activityListeners.add(listener);
      // Completes at once; the listener is only added to the set.
      callback.run();
    }

    @Override
    public final void onSpinUp(TransitionCallback callback, TransitionCompletion completion) {
      // Sensors are enabled before the face tracking usage is asserted, and the callback runs at
      // once if it is already asserted.
      enableSensors();
      SpinnerStateTask usage = faceTrackingUsage;
      if (!usage.asserted) {
        usage.assertUsage(callback, new CallConfirmListener(completion, 0));
      } else {
        callback.run();
      }
    }

    @Override
    public final void onSpinDown(TransitionCallback callback, TransitionCompletion completion) {
      // Sensors go off first; the usage is deasserted only if currently asserted.
      disableSensors();
      SpinnerStateTask usage = faceTrackingUsage;
      if (usage.asserted) {
        usage.deassertUsage(callback, new CallConfirmListener(completion, 0));
      } else {
        callback.run();
      }
    }

    /**
     * Synchronized and guarded by the flag, so repeated calls start motion sensing and register
     * the network callback only once.
     */
    public final synchronized void enableSensors() {
      if (sensorsEnabled) {
        return;
      }
      motionSensors.start();
      ConnectivityMonitor monitor = (ConnectivityMonitor) networkModule.monitor;
      NetworkRequest request = monitor.networkRequest;
      NetworkStateCallback callback = monitor.networkCallback;
      monitor.connectivityManager.registerNetworkCallback(request, callback);
      RuntimeServices usage = services;
      usage.windowService.enabled = true;
      usage.activityService.active = true;
      sensorsEnabled = true;
    }

    public final void disableSensors() {
      if (!sensorsEnabled) {
        return;
      }
      MotionSensorController motion = motionSensors;
      StepMotionSensorListener stepSensor = motion.stepSensor;
      // The step sensor is unregistered only if its detector or counter is on; the stationary
      // detector below is always unregistered.
      if (stepSensor.detectorEnabled || stepSensor.counterEnabled) {
        stepSensor.sensorManager.unregisterListener(stepSensor);
        StepMotionSensorListener.LOGGER.info("StepMotionSensor stopped");
      }
      StationaryDetector detector = motion.motionSensor;
      detector.sensorManager.unregisterListener(detector);
      ConnectivityMonitor monitor = (ConnectivityMonitor) networkModule.monitor;
      NetworkStateCallback callback = monitor.networkCallback;
      monitor.connectivityManager.unregisterNetworkCallback(callback);
      RuntimeServices usage = services;
      usage.windowService.enabled = false;
      // Touch state is reset so the screen is not reported as touched while monitoring is off.
      DZDeviceUsageDetectorModule.setUserTouchingScreen(false);
      usage.activityService.active = false;
      sensorsEnabled = false;
    }
  }
}
