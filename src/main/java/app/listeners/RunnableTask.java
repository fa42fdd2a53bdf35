package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Executors;

import app.auth.DZAndroidRuntimeImpl;
import app.logging.Logger2;
import app.playback.MediaPlayerHolder;
import app.runtimeservices.ActivityService;
import app.runtimeservices.RuntimeServices;
import app.runtimeservices.WindowService;
import app.widget.ToggleableView;

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;

// The kind passed to the constructor selects the action that run() performs.
public final class RunnableTask implements Runnable {
    /**
     * Selects the case in run(); any kind without a case of its own runs the installation refresh
     * in default.
     */
    public final int kind;
    public final Object target;

    public RunnableTask(Object target, int tag) {
        this.kind = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebContainerFragment fragment = (WebContainerFragment)target;

                // Goes back only when no back handling is already in progress and the web view has
                // history.
                if (!fragment.handlingBack && fragment.webView.canGoBack()) {
                    Object[] nothing = new Object[0];
                    Logger2.root.debug("was called on thread JavaBridge. onBackPressed goBack!", nothing);
                    fragment.webView.goBack();
                }
                break;
            }
            case 1:
                ((ToggleableView) target).setToggled(true);
                break;
            case 2: {
                DZAndroidRuntimeImpl.InitializerState initializer = (DZAndroidRuntimeImpl.InitializerState) target;
                // Throws unless on the UI thread. Each required field is then checked, so setup
                // fails fast instead of building services with nulls.
                UiThreadUtil.assertOnUiThread();
                if (initializer.reactContext == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.reactContext == null");
                }
                Application application = initializer.application;
                if (application == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.androidApplication == null");
                }
                Window window = initializer.window;
                if (window == null) {
                    throw new IllegalStateException("fatal: DZRuntimeInitializer - this.androidWindow == null");
                }
                Activity activity = (Activity) initializer.activityRef.get();
                " - ".concat("starts..");
                RuntimeServices services = new RuntimeServices();
                // A single-thread pool, so tasks on services.executor run one at a time, in
                // submission order.
                services.executor = Executors.newFixedThreadPool(1);
                services.windowService = new WindowService(application, window);
                services.activityService = new ActivityService(application, activity);
                // services is published only after all three of its fields are set.
                initializer.runtime.services = services;
                " - ".concat("finished");
                break;
            }
            case 5: {
                // Collapses the expanded action view; a no-op when nothing is expanded.
                ((Toolbar)target).collapseActionView();
                break;
            }
            case 3: {
                MediaPlayerHolder holder = (MediaPlayerHolder)target;
                holder.player.start();
                // The timeout task is scheduled 2000 ms after playback starts.
                holder.schedule(holder.timeoutTask, 2000L);
                break;
            }
            case 12:
                // The default back press of a React screen, on the UI thread.
                UiThreadUtil.assertOnUiThread();
                ((DefaultHardwareBackBtnHandler)target).invokeDefaultOnBackPressed();
                break;
            case 15:
                SingleUserAuthDZSDK.f((Runnable)target);
                break;

            default: {
                // Brings the installation up to date: registers it again when unregistered or in
                // error, otherwise refreshes its auth token when due, and tells the listeners.
                ((FirebaseInstallations) target).getToken(false);
                return;
            }
        }
    }
}
