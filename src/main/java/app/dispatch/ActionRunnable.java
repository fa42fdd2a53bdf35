package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.EncoderCallback;

import app.auth.DZAndroidRuntimeImpl;
import app.motion.MotionSensorController;
import app.motion.StationaryDetector;
import app.motion.StepMotionSensorListener;
import app.player.PlayerFragment;
import app.veldatia.Veldatia;

import compat.PermissionUtil;
import connectivity.NetworkCallbackHandler;
import messaging.NotificationChannelHelper;
import messaging.NotificationPublisher;
import messaging.NotificationStore;
import messaging.NotificationTasks;
import network.NetworkStateProvider;
import subscriptions.SubscriptionHolder;
import support.HkdfAdapter;
import surfaces.SurfaceReleaser;
import worker.ExecutorHolder;
import worker.SensorCallbackRegistry;
import worker.SerialExecutorTask;
import worker.TaskQueue;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.ReactChoreographer;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.oblador.keychain.decryptionHandler.DecryptionResultHandlerInteractiveBiometric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;

import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

import okhttp3.Call;

/**
 * Runs one of several deferred actions on the target object, selected by kind.
 */
public final class ActionRunnable implements Runnable {
    /**
     * kind selects the action in run(). Values 0 to 24 each have their own branch. Any other value
     * runs the task-completion branch after the switch.
     */
    public final int kind;
    /**
     * target is cast to the type that the chosen branch expects. A mismatched kind and target
     * throws ClassCastException when run.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                ScanSession scanSession = (ScanSession)target;
                boolean bool = scanSession.released;
                SessionHost.LifecycleDispatcher lifecycleDispatcher;
                // released is checked when the task runs, not when it was posted, so a session
                // released in between gets no lifecycle dispatch.
                if (!bool) {
                    lifecycleDispatcher = scanSession.callback;
                    lifecycleDispatcher.getClass();
                    lifecycleDispatcher.dispatch(scanSession);
                }
                return;
            case 1:
                DZAndroidRuntimeImpl.InitializerState initializerState = (DZAndroidRuntimeImpl.InitializerState)target;
                initializerState.getClass();
                // This step must run on the UI thread with reactContext and application already
                // set. Either one missing aborts with IllegalStateException before any runtime
                // field is assigned.
                UiThreadUtil.assertOnUiThread();
                if (initializerState.reactContext == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.reactContext == null");
                }
                Application application = initializerState.application;
                if (application == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.androidApplication == null");
                }
                final String str = "starts..";
                " - ".concat(str);
                DZAndroidRuntimeImpl dZAndroidRuntimeImpl = initializerState.runtime;
                ExecutorHolder executorHolder = new ExecutorHolder();
                // With a pool of one thread, work submitted to this executor runs one task at a
                // time, in submission order.
                ExecutorService executorService = Executors.newFixedThreadPool(1);
                executorHolder.executor = executorService;
                new SensorCallbackRegistry(application, executorService);
                TaskQueue taskQueue = new TaskQueue();
                SerialExecutorTask serialExecutorTask = new SerialExecutorTask(executorService);
                taskQueue.tasks.add(serialExecutorTask);
                dZAndroidRuntimeImpl.stateHolder = executorHolder;
                DZAndroidRuntimeImpl dZAndroidRuntimeImpl2 = initializerState.runtime;
                // MotionSensorController is kept as a process-wide instance. It is built once, and
                // later runs reuse it, so its sensor listeners are created only once.
                MotionSensorController motionSensorController = MotionSensorController.instance;
                if (motionSensorController == null) {
                    motionSensorController = new MotionSensorController();
                    SensorManager sensorManager = (SensorManager)application.getSystemService("sensor");
                    // Without a SensorManager, the controller is still stored as the instance, but
                    // this code sets neither stepSensor nor motionSensor on it.
                    if (sensorManager == null) {
                        MotionSensorController.LOGGER.info("MotionSensorManager construction failed. SensorManager is null");
                    } else {
                        StepMotionSensorListener stepMotionSensorListener = new StepMotionSensorListener(sensorManager);
                        motionSensorController.stepSensor = stepMotionSensorListener;
                        StationaryDetector stationaryDetector = new StationaryDetector(sensorManager, motionSensorController, application);
                        motionSensorController.motionSensor = stationaryDetector;
                    }
                    MotionSensorController.instance = motionSensorController;
                }
                dZAndroidRuntimeImpl2.motionSensors = motionSensorController;
                DZAndroidRuntimeImpl dZAndroidRuntimeImpl3 = initializerState.runtime;
                HkdfAdapter hkdfAdapter = new HkdfAdapter(8);
                ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService("connectivity");
                WifiManager wifiManager = (WifiManager)application.getSystemService("wifi");
                NetworkStateProvider networkStateProvider = new NetworkStateProvider(connectivityManager, wifiManager);
                hkdfAdapter.provider = networkStateProvider;
                dZAndroidRuntimeImpl3.networkModule = hkdfAdapter;
                " - ".concat("finished");
                return;
            case 2:
                ((Veldatia.UsageHandle)target).failAlreadyAsserted();
                throw null;
            case 3:
                ((com.google.android.exoplayer2.ui.b_2)target).f(false);
                return;
            case 4:
                ((Preview)target).notifyReset();
                return;
            case 5:
                SurfaceReleaser surfaceReleaser = (SurfaceReleaser)target;
                DeferrableSurfaces.b(surfaceReleaser);
                return;
            case 6:
                ScheduledFuture scheduledFuture = (ScheduledFuture)target;
                Futures.b(scheduledFuture);
                return;
            case 7:
                SurfaceEdge surfaceEdge = (SurfaceEdge)target;
                SurfaceEdge.a(surfaceEdge);
                return;
            case 8:
                DeferrableSurface deferrableSurface = (DeferrableSurface)target;
                deferrableSurface.decrementUseCount();
                return;
            case 9:
                AudioSource audioSource = (AudioSource)target;
                AudioSource.l(audioSource);
                return;
            case 10:
                BufferedAudioStream bufferedAudioStream = (BufferedAudioStream)target;
                BufferedAudioStream.b(bufferedAudioStream);
                return;
            case 11:
                EncoderCallback encoderCallback = (EncoderCallback)target;
                encoderCallback.onEncodePaused();
                return;
            case 12:
                com.journeyapps.barcodescanner.b_2 scanCaptureHost = (com.journeyapps.barcodescanner.b_2)target;
                // Result code 0 is Activity.RESULT_CANCELED. The caller therefore receives a
                // cancelled SCAN result carrying TIMEOUT=true.
                final Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                scanCaptureHost.a.setResult(0, intent);
                scanCaptureHost.a();
                return;
            case 13:
                Call call = (Call)target;
                call.cancel();
                return;
            case 14:
                CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl)target;
                CatalystInstanceImpl.a(catalystInstanceImpl);
                return;
            case 15:
                DoubleTapReloadRecognizer doubleTapReloadRecognizer = (DoubleTapReloadRecognizer)target;
                DoubleTapReloadRecognizer.a(doubleTapReloadRecognizer);
                return;
            case 16:
                ReactChoreographer reactChoreographer = (ReactChoreographer)target;
                ReactChoreographer.b(reactChoreographer);
                return;
            case 17:
                DecryptionResultHandlerInteractiveBiometric decryptionResultHandlerInteractiveBiometric = (DecryptionResultHandlerInteractiveBiometric)target;
                decryptionResultHandlerInteractiveBiometric.startAuthentication();
                return;
            case 18:
                FaceAuthHandlerImpl faceAuthHandlerImpl = (FaceAuthHandlerImpl)target;
                FaceAuthHandlerImpl.resetSdkStateToIdle(faceAuthHandlerImpl);
                return;
            case 19:
                NetworkCallbackHandler networkCallbackHandler = (NetworkCallbackHandler)target;
                NetworkCapabilities networkCapabilities;
                networkCallbackHandler.getClass();
                try {
                    // A SecurityException is dropped. In that case capabilities keeps its previous
                    // value and listeners are not notified.
                    networkCapabilities = networkCallbackHandler.connectivityManager.getNetworkCapabilities(networkCallbackHandler.network);
                    networkCallbackHandler.capabilities = networkCapabilities;
                    networkCallbackHandler.notifyListeners();
                } catch (SecurityException securityException) {
                }
                return;
            case 20:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager)target;
                carouselLayoutManager.b1();
                return;
            case 21:
                SubscriptionHolder subscriptionHolder = (SubscriptionHolder)target;
                subscriptionHolder.release();
                return;
            case 22:
                PlayerFragment.PageChangeCallback pageChangeCallback = (PlayerFragment.PageChangeCallback)target;
                PlayerFragment playerFragment;
                pageChangeCallback.getClass();
                playerFragment = pageChangeCallback.fragment;
                boolean bool3 = true;
                playerFragment.updatePager(bool3);
                return;
            case 23:
                View view = (View)target;
                final Context context = view.getContext();
                final Class cls = InputMethodManager.class;
                InputMethodManager inputMethodManager = (InputMethodManager)PermissionUtil.getSystemService(context, cls);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested
                // implicitly, not forced.
                inputMethodManager.showSoftInput(view, 1);
                return;
            case 24:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging)target;
                Context context2 = firebaseMessaging.c;
                NotificationChannelHelper.initialize(context2);
                boolean bool4 = firebaseMessaging.h();
                NotificationStore notificationStore = firebaseMessaging.d;
                NotificationPublisher.update(context2, notificationStore, bool4);
                boolean bool5 = firebaseMessaging.h();
                // Proxied notification data is fetched only when this second check is true. The
                // channel set-up and the store update above run on every call.
                if (bool5) {
                    Task proxiedNotificationData = notificationStore.client.getProxiedNotificationData();
                    NotificationTaskListener notificationTaskListener = new NotificationTaskListener(firebaseMessaging, 10);
                    proxiedNotificationData.addOnSuccessListener(firebaseMessaging.g, notificationTaskListener);
                }
                return;
        }
        // This is reached only for a kind with no case above. trySetResult does not throw if the
        // completion is already set, so a repeated run leaves the first result in place.
        NotificationTasks.TaskCompletionCallback taskCompletionCallback = (NotificationTasks.TaskCompletionCallback)target;
        taskCompletionCallback.intent.getAction();
        taskCompletionCallback.completion.trySetResult(null);
    }
}
