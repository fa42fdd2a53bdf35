package camera.analysis;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.auth.DZAndroidRuntimeImpl;
import app.auth.ReactRunnable;
import app.dispatch.DispatchRunnable;
import app.listeners.CallbackAdapter;
import app.sensory.SensoryManager;
import app.veldatia.LogSink;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.veldatia.Veldatia;
import camera.processing.FrameProcessor;
import camera.processing.ProcessorState;
import jp.co.melnoria.dzsdk.api.ExclusiveCameraUsageLock;
import lifecycle.ActivityListener;

/**
 * The runtime's camera: one front-camera session whose frames go to the analyzers its usages
 * register, and the face tracker that runs the frame processor on those frames while it spins.
 * Camera work runs on the runtime's camera thread; binding to an activity follows the resumed
 * activity.
 */
public final class CameraRuntime extends SensoryManager {

    /** The face tracking engine the runtime is configured with. */
    public enum FaceEngine {
        MEDIA_PIPE
    }

    public static volatile Activity lastActivity;
    public static volatile Activity currentActivity;
    public static volatile Activity foregroundActivity;
    public static volatile long lastResumeTime;
    public static volatile long lastFrameTime;

    private static final int WATCHDOG = 1;

    /** Frames closer together than this are not analyzed by the face tracker. */
    public final long minIntervalMillis = 100L;
    public final ArrayList<Veldatia> spinnables = new ArrayList<>();
    public final ArrayDeque<Runnable> lockQueue = new ArrayDeque<>();
    public ExclusiveCameraUsageLock exclusiveLock;
    public final Set<CameraSession> activeSessions = ConcurrentHashMap.newKeySet();
    public volatile LiveData<CameraState> cameraState;
    public int stallCount = 0;
    public volatile boolean watchdogTriggered = false;

    public final CameraSession session;
    public final CameraSession.FrameAnalysisPipeline faceTracker;
    public final ThrottleState throttle;

    private final Handler handler;
    private final Handler watchdogHandler;
    private volatile boolean released = false;

    public CameraRuntime(DZAndroidRuntimeImpl runtime) {
        super(runtime);
        final HandlerThread thread = new HandlerThread("CameraSensoryManager");
        thread.start();
        handler = new Handler(thread.getLooper());
        watchdogHandler = new Handler(Looper.getMainLooper(), new ResumeWatchdogCallback(this));
        session = new CameraSession();
        faceTracker = session.new FrameAnalysisPipeline();
        spinnables.add(session);
        spinnables.add(faceTracker);
        throttle = new ThrottleState(this);
        session.analyzers.add(new FrameSamplingConsumer(throttle));
        runtime.activityListeners.add(new ActivityTracker());
    }

    /** Throws once the camera has been released. */
    public void checkState() {
        if (released) {
            throw new IllegalStateException("CameraSensoryManager has been released");
        }
    }

    /** Runs the task on the camera thread. */
    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the callback on the main thread once the camera session is ready; a session that is not
     * ready yet is made ready first.
     */
    public void register(Runnable callback) {
        session.whenReady(() -> new Handler(Looper.getMainLooper()).post(callback), this::reportFailure);
    }

    /** Unbinds every use case; the camera stays released. */
    public void releaseCamera() {
        released = true;
        watchdogHandler.removeMessages(WATCHDOG);
        final ProcessCameraProvider provider = session.provider;
        if (provider != null) {
            provider.unbindAll();
        }
    }

    /** (Re)arms the stall watchdog: it runs one second after the last call. */
    public void scheduleWatchdog() {
        watchdogHandler.removeMessages(WATCHDOG);
        if (!released) {
            watchdogHandler.sendEmptyMessageDelayed(WATCHDOG, 1000L);
        }
    }

    public void reportFailure(Throwable error) {
        ((LogSink) session.logger()).log("camera failure: " + error, new Object[0]);
    }

    /** Keeps the activity statics and the session's binding in step with the resumed activity. */
    private final class ActivityTracker implements ActivityListener {
        @Override
        public void onActivityResumed(Activity activity) {
            lastActivity = activity;
            currentActivity = activity;
            foregroundActivity = activity;
            lastResumeTime = System.currentTimeMillis();
            if (session.state == 3 && activity instanceof LifecycleOwner && !session.activityBindings.containsKey(activity)) {
                post(new ActivityRegisterRunnable(session, new ReactRunnable(0), activity, new ReactRunnable(0), (Consumer<Throwable>) CameraRuntime.this::reportFailure));
            }
        }

        @Override
        public void onActivityChanged(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onEnterBackground() {
            foregroundActivity = null;
        }
    }

    /** The front camera session: its use cases, its analyzers and the activities it is bound to. */
    public final class CameraSession extends Veldatia.BaseVeldatia {
        public final CameraRuntime runtime = CameraRuntime.this;
        public volatile ProcessCameraProvider provider;
        public final List<UseCase> boundUseCases = new CopyOnWriteArrayList<>();
        public final Map<Activity, Camera> activityBindings = Collections.synchronizedMap(new HashMap<>());
        public final List<BiConsumer<CameraFrameMetaInfo, ImageProxy>> analyzers = new ArrayList<>();
        public final AtomicInteger frameCounter = new AtomicInteger();
        /** Preview bindings by activity; the top of each stack shows the frames. */
        public final Map<Activity, java.util.Deque<PreviewBinding>> previewStacks = new HashMap<>();
        public volatile Runnable pendingTask;
        public ImageAnalysis imageAnalysis;

        /** Queues the task on the camera thread; pendingTask holds it until it has run. */
        public void enqueue(Runnable task) {
            pendingTask = task;
            post(task);
            post(new DispatchRunnable(this, 15));
        }

        public CameraHandle createHandle(String name, BiConsumer<CameraFrameMetaInfo, ImageProxy> analyzer, Object unused) {
            return new CameraHandle(name, analyzer);
        }

        /**
         * Binds the session's use cases to the owner's lifecycle, then runs onFinish; a failure goes
         * to onError. Returns the bound camera, or null on failure.
         */
        public Camera bindActivity(LifecycleOwner owner, Runnable onFinish, Consumer onError) {
            try {
                final Camera camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA,
                        boundUseCases.toArray(new UseCase[0]));
                cameraState = camera.getCameraInfo().getCameraState();
                if (onFinish != null) {
                    onFinish.run();
                }
                return camera;
            } catch (Throwable error) {
                if (onError != null) {
                    onError.accept(error);
                }
                return null;
            }
        }

        @Override
        public void onMakeReady(TransitionCallback onComplete, TransitionCompletion onError) {
            post(() -> {
                try {
                    provider = ProcessCameraProvider.getInstance(host.application).get();
                    final ImageAnalysis analysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();
                    final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor(new CameraAnalysisThreadFactory());
                    analysis.setAnalyzer(analysisExecutor, new CallbackAdapter(this, 0));
                    imageAnalysis = analysis;
                    boundUseCases.add(analysis);
                    onComplete.run();
                } catch (Throwable error) {
                    onError.accept(error, Boolean.FALSE);
                }
            });
        }

        @Override
        public void onStartSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
            activeSessions.add(this);
            final Activity activity = currentActivity;
            if (activity instanceof LifecycleOwner) {
                post(new ActivityRegisterRunnable(this, new ReactRunnable(0), activity, onComplete, (Consumer<Throwable>) t -> onError.accept(t, Boolean.FALSE)));
            } else {
                // No activity yet: the session binds when one is resumed.
                onComplete.run();
            }
            scheduleWatchdog();
        }

        @Override
        public void onStopSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
            activityBindings.clear();
            post(new CameraTaskRunnable(this, onComplete, onError, 0));
        }

        /** Frames go to the analyzer while this usage is asserted. */
        public final class CameraHandle extends Usage {
            public final BiConsumer<CameraFrameMetaInfo, ImageProxy> analyzer;

            public CameraHandle(String name, BiConsumer<CameraFrameMetaInfo, ImageProxy> analyzer) {
                super(name);
                this.analyzer = analyzer;
            }

            @Override
            public void onAsserted() {
                synchronized (analyzers) {
                    analyzers.add(analyzer);
                }
            }

            @Override
            public void onDeasserted() {
                synchronized (analyzers) {
                    analyzers.remove(analyzer);
                }
            }
        }

        /** Shows the camera frames in a preview view while this usage is asserted. */
        public final class PreviewBinding extends Usage {
            public final CameraSession session = CameraSession.this;
            public final PreviewView previewView;
            public final FragmentActivity activity;
            public final Preview preview = new Preview.Builder().build();

            public PreviewBinding(String name, PreviewView previewView, FragmentActivity activity) {
                super(name);
                this.previewView = previewView;
                this.activity = activity;
            }

            @Override
            public void onAsserted() {
                post(new CameraTaskRunnable(this, new ReactRunnable(0), (Consumer<Throwable>) CameraRuntime.this::reportFailure, 1));
            }

            @Override
            public void onDeasserted() {
                post(() -> {
                    boundUseCases.remove(preview);
                    final ProcessCameraProvider p = provider;
                    if (p != null) {
                        p.unbind(preview);
                    }
                    synchronized (previewStacks) {
                        final java.util.Deque<PreviewBinding> stack = previewStacks.get(activity);
                        if (stack != null) {
                            stack.remove(this);
                            final PreviewBinding top = stack.peek();
                            if (top != null) {
                                top.preview.setSurfaceProvider(top.previewView.getSurfaceProvider());
                            }
                        }
                    }
                });
            }

            /**
             * Puts this preview on top of its activity's stack, binds it with the session's other
             * use cases and runs onComplete; a failure goes to onError.
             */
            public void bindPreview(Runnable onComplete, Consumer onError) {
                final AtomicReference<PreviewBinding> below = new AtomicReference<>();
                synchronized (previewStacks) {
                    previewStacks.compute(activity, new StackPushFunction(this, below));
                }
                final PreviewBinding previous = below.get();
                if (previous != null) {
                    previous.preview.setSurfaceProvider(null);
                }
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                if (!boundUseCases.contains(preview)) {
                    boundUseCases.add(preview);
                }
                if (provider == null) {
                    // The session binds all its use cases when it starts.
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    return;
                }
                activityBindings.put(activity, bindActivity(activity, onComplete, onError));
            }
        }

        /**
         * The face tracker. While it spins it holds an analyzer on the session: frames at least
         * minIntervalMillis apart go to the frame processor and to the listeners of its frame usages;
         * the processor's results go, as one FrameBatch, to each configuration.
         */
        public final class FrameAnalysisPipeline extends Veldatia.BaseVeldatia {
            public final CameraSession session = CameraSession.this;
            public long lastCapture = 0L;
            public final FrameProcessor recorder = new FrameProcessor();
            public final List<BiConsumer<CameraFrameMetaInfo, ImageProxy>> listeners = new CopyOnWriteArrayList<>();
            public final List<AssertionResult> configs = new CopyOnWriteArrayList<>();
            private final List<Runnable> whenStarted = Collections.synchronizedList(new ArrayList<>());
            private CameraHandle handle;

            public FrameAnalysisPipeline() {
                recorder.listener = (faces, result) -> {
                    final FrameBatch batch = new FrameBatch(result.frame, faces);
                    final AtomicReference<int[]> pixels = new AtomicReference<>();
                    configs.forEach(new ResultConsumer(result.bitmap.getWidth(), result.bitmap.getHeight(), batch, result, pixels));
                };
            }

            public FrameUsage createUsage(String name, BiConsumer<CameraFrameMetaInfo, ImageProxy> listener, ScheduledExecutorService executor) {
                return new FrameUsage(name, listener, executor);
            }

            /** Runs the task now while spinning, else when the tracker next starts. */
            public void runWhenStarted(Runnable task) {
                if (state == 3) {
                    task.run();
                } else {
                    whenStarted.add(task);
                }
            }

            @Override
            public void onMakeReady(TransitionCallback onComplete, TransitionCompletion onError) {
                recorder.initialize();
                session.whenReady(onComplete, t -> onError.accept(t, Boolean.FALSE));
            }

            @Override
            public void onStartSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
                if (recorder.phase == ProcessorState.ProcessorPhase.initialized || recorder.phase == ProcessorState.ProcessorPhase.paused) {
                    recorder.phase = ProcessorState.ProcessorPhase.running;
                }
                handle = createHandle("FaceTracker", new FrameDispatchConsumer(this, 0), null);
                handle.assertUsage(() -> {
                    onComplete.run();
                    final List<Runnable> tasks;
                    synchronized (whenStarted) {
                        tasks = new ArrayList<>(whenStarted);
                        whenStarted.clear();
                    }
                    tasks.forEach(Runnable::run);
                }, (Consumer<Throwable>) t -> onError.accept(t, Boolean.FALSE));
            }

            @Override
            public void onStopSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
                if (recorder.phase == ProcessorState.ProcessorPhase.running) {
                    recorder.phase = ProcessorState.ProcessorPhase.paused;
                }
                final CameraHandle h = handle;
                handle = null;
                if (h == null) {
                    onComplete.run();
                    return;
                }
                h.deassertUsage(onComplete, t -> onError.accept(t, Boolean.FALSE));
            }

            /** A listener of the tracker's frames, called on its executor while asserted. */
            public final class FrameUsage extends Usage {
                public final BiConsumer<CameraFrameMetaInfo, ImageProxy> listener;
                public final ScheduledExecutorService executor;
                private final BiConsumer<CameraFrameMetaInfo, ImageProxy> onExecutor;

                public FrameUsage(String name, BiConsumer<CameraFrameMetaInfo, ImageProxy> listener, ScheduledExecutorService executor) {
                    super(name);
                    this.listener = listener;
                    this.executor = executor;
                    this.onExecutor = (meta, image) -> executor.execute(() -> listener.accept(meta, image));
                }

                @Override
                public void onAsserted() {
                    listeners.add(onExecutor);
                }

                @Override
                public void onDeasserted() {
                    listeners.remove(onExecutor);
                }
            }

            /**
             * One configuration of the tracker. While asserted, its frames are reported to JS through
             * the executor holder's threads.
             */
            public static final class AssertionResult {
                public volatile boolean asserted = false;
                public boolean exclusive = true;
                public app.auth.ExecutorHolder executorHolder;
            }
        }
    }

    /** Throttle of the frame sampling analyzer. */
    public static final class ThrottleState {
        public final CameraRuntime runtime;
        public long lastTimestamp = 0L;

        public ThrottleState(CameraRuntime runtime) {
            this.runtime = runtime;
        }
    }

    /** The faces the processor found in one frame. */
    public static final class FrameBatch {
        public final CameraFrameMetaInfo meta;
        public final List faces;

        public FrameBatch(CameraFrameMetaInfo meta, List faces) {
            this.meta = meta;
            this.faces = faces;
        }
    }
}
