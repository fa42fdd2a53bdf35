/*
 * Packs a target object and an integer kind into one Runnable, so that many small deferred actions
 * share a single class. run() switches on kind, casts target to the type that branch expects, and
 * makes one or a few calls on it. Most branches release, cancel, close or notify a camera, audio,
 * player, network or UI object. Kind 1 builds the runtime's environment, motion-sensor and network
 * parts and attaches them. Any kind without a case falls through to completing a
 * TaskCompletionSource with a null result. The object keeps no state beyond its two final fields,
 * both set once in the constructor.
 */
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
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.EncoderCallback;

import app.auth.DZAndroidRuntimeImpl;
import app.connectivity.ConnectivityMonitor;
import app.connectivity.NetworkStateCallback;
import app.environment.EnvironmentMonitor;
import app.network.NetworkModule;
import app.motion.MotionSensorController;
import app.motion.StationaryDetector;
import app.motion.StepMotionSensorListener;
import app.player.HomeTabsFragment;
import app.veldatia.Veldatia;

import compat.PermissionUtil;
import resources.Resource;
import worker.SensorCallbackRegistry;
import worker.SerialExecutorTask;
import worker.TaskQueue;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import com.oblador.keychain.decryptionHandler.DecryptionResultHandlerInteractiveBiometric;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

import okhttp3.Call;

/**
 * Runs one of several deferred actions on the target object, selected by kind.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(): values 0 to 24 each have their own case, and every other value
     * completes a TaskCompletionSource.
     */
    public final int kind;
    /**
     * Object the selected action works on; its runtime type must match the type the branch for
     * kind casts it to, or run() throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order; for example, new
     * ActionRunnable(call, 13) cancels an OkHttp call when run.
     */
    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                ScanSession scanSession = (ScanSession)target;
                boolean bool = scanSession.released;
                SequencedLoader.LifecycleDispatcher<ScanSession> lifecycleDispatcher;
                // A released session gets no dispatch. getClass() on the callback serves only as a
                // null check, so a null callback throws NullPointerException instead of being
                // skipped.
                if (!bool) {
                    lifecycleDispatcher = scanSession.callback;
                    lifecycleDispatcher.getClass();
                    lifecycleDispatcher.dispatch(scanSession);
                }
                return;
            case 1:
                DZAndroidRuntimeImpl.InitializerState initializerState = (DZAndroidRuntimeImpl.InitializerState)target;
                initializerState.getClass();
                // Must run on the UI thread, and both the React context and the application must
                // already be set; otherwise initialization stops with an exception before any part
                // is built.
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
                // Builds the environment monitor around a single-thread executor, so work handed
                // to it runs one task at a time in submission order; the same executor also goes
                // to the sensor callback registry and the serial task.
                EnvironmentMonitor executorHolder = new EnvironmentMonitor();
                ExecutorService executorService = Executors.newFixedThreadPool(1);
                executorHolder.executor = executorService;
                new SensorCallbackRegistry(application, executorService);
                TaskQueue taskQueue = new TaskQueue();
                SerialExecutorTask serialExecutorTask = new SerialExecutorTask(executorService);
                taskQueue.tasks.add(serialExecutorTask);
                dZAndroidRuntimeImpl.environmentMonitor = executorHolder;
                DZAndroidRuntimeImpl dZAndroidRuntimeImpl2 = initializerState.runtime;
                // The motion sensor controller is a process-wide singleton: the first run creates
                // and caches it, and later runs reuse the cached instance without touching the
                // SensorManager again.
                MotionSensorController motionSensorController = MotionSensorController.instance;
                if (motionSensorController == null) {
                    motionSensorController = new MotionSensorController();
                    SensorManager sensorManager = (SensorManager)application.getSystemService("sensor");
                    // Without a SensorManager the controller is still cached, just with no step or
                    // stationary listeners, so later runs do not retry the lookup.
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
                // Wraps a connectivity monitor built from the system ConnectivityManager and
                // WifiManager and installs it as the runtime's network module; unlike the motion
                // controller, it is created fresh on every run.
                NetworkModule hkdfAdapter = new NetworkModule();
                ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService("connectivity");
                WifiManager wifiManager = (WifiManager)application.getSystemService("wifi");
                ConnectivityMonitor networkStateProvider = new ConnectivityMonitor(connectivityManager, wifiManager);
                hkdfAdapter.monitor = networkStateProvider;
                dZAndroidRuntimeImpl3.networkModule = hkdfAdapter;
                " - ".concat("finished");
                return;
            case 2:
                ((Veldatia.UsageHandle)target).failAlreadyAsserted();
                throw null;
            case 3:
                ((PlayerControlView)target).hide();
                return;
            case 4:
                ((Preview)target).setSurfaceProvider(((Preview)target).getSurfaceProvider());
                return;
            case 5:
                // Each element is cast to DeferrableSurface and has its use count lowered by one;
                // an element of another type throws ClassCastException, and the elements after it
                // are not decremented.
                for (Object surface : (List)target) {
                    ((DeferrableSurface)surface).decrementUseCount();
                }
                return;
            case 6:
                ScheduledFuture scheduledFuture = (ScheduledFuture)target;
                // Passing true lets cancel interrupt the task if it is already running, not just
                // keep it from starting.
                scheduledFuture.cancel(true);
                return;
            case 7:
                SurfaceEdge surfaceEdge = (SurfaceEdge)target;
                surfaceEdge.close();
                return;
            case 8:
                DeferrableSurface deferrableSurface = (DeferrableSurface)target;
                deferrableSurface.decrementUseCount();
                return;
            case 9:
                AudioSource audioSource = (AudioSource)target;
                audioSource.release();
                return;
            case 10:
                BufferedAudioStream bufferedAudioStream = (BufferedAudioStream)target;
                bufferedAudioStream.release();
                return;
            case 11:
                EncoderCallback encoderCallback = (EncoderCallback)target;
                encoderCallback.onEncodePaused();
                return;
            case 12:
                Activity scanActivity = (Activity)target;
                // Finishes the scan activity with result code 0, which is
                // Activity.RESULT_CANCELED, so the caller receives a cancelled scan result whose
                // TIMEOUT extra is true.
                final Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                scanActivity.setResult(0, intent);
                scanActivity.finish();
                return;
            case 13:
                Call call = (Call)target;
                call.cancel();
                return;
            case 14:
                CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl)target;
                catalystInstanceImpl.destroy();
                return;
            case 15:
                // The pending first tap of a double tap expires.
                ((AtomicBoolean)target).set(false);
                return;
            case 16:
                ((Runnable)target).run();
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
                NetworkStateCallback networkCallbackHandler = (NetworkStateCallback)target;
                NetworkCapabilities networkCapabilities;
                networkCallbackHandler.getClass();
                // Re-reads the capabilities of the stored network and notifies listeners with
                // them. getNetworkCapabilities can return null for an unknown network, and that
                // null is stored and passed on too. If the call throws SecurityException, the old
                // capabilities stay and no listener is notified.
                try {
                    networkCapabilities = networkCallbackHandler.connectivityManager.getNetworkCapabilities(networkCallbackHandler.network);
                    networkCallbackHandler.capabilities = networkCapabilities;
                    networkCallbackHandler.notifyListeners();
                } catch (SecurityException securityException) {
                }
                return;
            case 20:
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)target;
                layoutManager.requestLayout();
                return;
            case 21:
                Resource subscriptionHolder = (Resource)target;
                subscriptionHolder.release();
                return;
            case 22:
                HomeTabsFragment.PageChangeCallback pageChangeCallback = (HomeTabsFragment.PageChangeCallback)target;
                HomeTabsFragment playerFragment;
                // getClass() only null-checks the callback; the fragment it holds then has its
                // bottom bar shown.
                pageChangeCallback.getClass();
                playerFragment = pageChangeCallback.fragment;
                boolean bool3 = true;
                playerFragment.showBottomBar(bool3);
                return;
            case 23:
                View view = (View)target;
                final Context context = view.getContext();
                final Class cls = InputMethodManager.class;
                InputMethodManager inputMethodManager = (InputMethodManager)PermissionUtil.getSystemService(context, cls);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested as an
                // implicit show rather than a forced one for the given view.
                inputMethodManager.showSoftInput(view, 1);
                return;
            case 24:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging)target;
                // Proxy notifications follow the notification delegation setting; setting it again
                // initializes them.
                firebaseMessaging.setNotificationDelegationEnabled(firebaseMessaging.isNotificationDelegationEnabled());
                return;
        }
        // Reached by every kind without a case above. trySetResult(null) completes the task with a
        // null result and does nothing if the task is already complete, so a second run has no
        // further effect.
        TaskCompletionSource completion = (TaskCompletionSource)target;
        completion.trySetResult(null);
    }
}
