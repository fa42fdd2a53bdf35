/*
 * Bundles a target object and an integer kind into one Runnable. run() switches on kind, casts
 * target to the type that branch expects and calls into it, covering media playback, view refresh,
 * disposal, camera analysis and the asynchronous React host start. Kind 4 is the only multi-step
 * branch: it checks the initializer state, makes sure a React context is being created and queues
 * a continuation that runs once a context exists. Any kind without a case logs a cancelled
 * frame-analysis usage on a camera fragment.
 */
package app.dispatch;

import app.auth.AppReactApplication;
import app.auth.DZAndroidRuntimeImpl;
import app.auth.ReactHostCallback;
import app.listeners.TicketFragment;
import app.veldatia.Veldatia;
import camera.analysis.CameraRuntime;
import app.playback.MediaPlayerHolder;
import media.hls.SessionController;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.ui.PlayerControlView;

import android.app.Activity;
import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;

import java.util.ArrayList;
import java.util.logging.Logger;

import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;

/**
 * Runs one of several deferred actions on the target object, selected by kind.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch of run(): 0 to 15 have cases, and every other value goes to the camera
     * fragment log at the end.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                ((ScanSession)target).checkPrepared();
                return;
            case 1:
                ((TicketFragment)target).refreshState();
                return;
            case 2:
                SessionController sessionController = (SessionController)target;
                // The completed flag is set before onCompleted() runs, so the completion handler
                // already sees the session as done.
                sessionController.completed = true;
                sessionController.onCompleted();
                return;
            case 3:
                ((MainThreadDisposable)target).dispose();
                return;
            case 4:
                DZAndroidRuntimeImpl.InitializerState initializerState = (DZAndroidRuntimeImpl.InitializerState)target;
                initializerState.getClass();
                // Runs only on the UI thread and needs both the application and the React host to
                // be set; if either is missing, it stops with IllegalStateException.
                UiThreadUtil.assertOnUiThread();
                if (initializerState.application == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.androidApplication == null");
                }
                AppReactApplication appReactApplication = initializerState.reactHost;
                if (appReactApplication == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.reactNativeHostManager == null");
                }
                final String str = "(async) starts..";
                " - ".concat(str);
                final String str2 = "initializing rn-host";
                " - ".concat(str2);
                final AppReactApplication appReactApplication2 = appReactApplication;
                final ReactHostCallback reactHostCallback = new ReactHostCallback(initializerState, 1);
                AppReactApplication.log.info("ReactNativeHostManager init");
                AppReactApplication.log.info("synchronized before initializedReactContext");
                synchronized (appReactApplication2.reactContextRef) {
                    ReactContext reactContext = (ReactContext)appReactApplication2.reactContextRef.get();
                    AppReactApplication.log.info("synchronized after initializedReactContext " + reactContext);
                    AppReactApplication.log.info("initialize react context");
                    ReactInstanceManager reactInstanceManager = appReactApplication2.getReactNativeHost().getReactInstanceManager();
                    // Creation starts only when no context exists yet: a fresh background create
                    // if none has begun, otherwise a recreate.
                    if (reactInstanceManager.getCurrentReactContext() == null) {
                        AppReactApplication.log.info("instanceManager.getCurrentReactContext() == null");
                        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                            AppReactApplication.log.info("instanceManager.createReactContextInBackground()");
                            reactInstanceManager.createReactContextInBackground();
                        } else {
                            AppReactApplication.log.info("instanceManager.recreateReactContextInBackground()");
                            reactInstanceManager.recreateReactContextInBackground();
                        }
                    }
                    // Re-reads the reference after the create call. The callback is queued first,
                    // so when a context is already present, runInitContinuations receives it along
                    // with the others; when none is present, it stays queued in initContinuations.
                    reactContext = (ReactContext)appReactApplication2.reactContextRef.get();
                    appReactApplication2.initContinuations.add(reactHostCallback);
                    if (reactContext != null)
                        appReactApplication2.runInitContinuations(reactContext);
                }
                return;
            case 5:
                ((Veldatia.UsageHandle)target).failNotAsserted();
                throw null;
            case 6:
                ((PlayerControlView)target).show();
                return;
            case 7:
                ((MediaPlayerHolder)target).player.start();
                return;
            case 8:
                // The collector tells its listeners that the player was released (event 1028), then
                // releases them.
                ((DefaultAnalyticsCollector)target).release();
                return;
            case 9:
                ((Activity)target).finish();
                return;
            case 10:
                CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl)target;
                catalystInstanceImpl.runJSBundle();
                return;
            case 11:
                ((Runnable)target).run();
                return;
            case 12:
                ((Runnable)target).run();
                return;
            case 13:
                ArrayList<Runnable> arrayList = (ArrayList<Runnable>)target;
                // Runs the list in order; an exception from one runnable propagates, and the later
                // ones do not run.
                arrayList.forEach(Runnable::run);
                return;
            case 14:
                ((View)target).invalidate();
                return;
            case 15:
                CameraRuntime.CameraSession cameraSession = (CameraRuntime.CameraSession)target;
                // Clears the session's pending task reference only; nothing here cancels the task
                // itself.
                cameraSession.pendingTask = null;
                return;
        }
        // Fallback for every kind outside 0 to 15: the target must be a
        // RegistrationCameraFragment, which logs the cancelled usage message.
        Logger logger = RegistrationCameraFragment.LOG;
        RegistrationCameraFragment registrationCameraFragment = (RegistrationCameraFragment)target;
        registrationCameraFragment.log("frameAnalysisUsage.assertUsage canceled");
    }
}
