package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.EncoderCallback;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.debug.DevMenuModule;
import com.oblador.keychain.decryptionHandler.DecryptionResultHandlerInteractiveBiometricManualRetry;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.Executors;

import app.concurrent.FutureAdapter;
import app.dzruntime.DZRuntimeModule;
import app.fidlisteners.FidListener;
import app.installations.InstallationException;
import app.installations.InstallationsClient;
import app.locks.ProcessLock;
import app.logging.LogTree;
import app.persisted.InstallationEntry;
import app.persisted.PersistedStore;
import app.platform.AppHandle;
import app.playback.MediaPlayerHolder;
import app.runtimeservices.ActivityService;
import app.runtimeservices.RuntimeServices;
import app.runtimeservices.WindowService;
import app.widget.ToggleableView;

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;

// The kind passed to the constructor selects the action that run() performs.
public final class RunnableTask implements Runnable {
    /**
     * Selects the case in run(); any kind outside 0 to 15 runs the installation refresh in
     * default.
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
                    LogTree.root.debug("was called on thread JavaBridge. onBackPressed goBack!", nothing);
                    fragment.webView.goBack();
                }
                break;
            }
            case 1:
                ((ToggleableView) target).setToggled(true);
                break;
            case 2: {
                DZRuntimeModule.Initializer initializer = (DZRuntimeModule.Initializer) target;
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
                initializer.this$0.services = services;
                " - ".concat("finished");
                break;
            }
            case 4: {
                androidx.activity.i_2.j_2 executor = (androidx.activity.i_2.j_2) target;
                Runnable pending = executor.e;
                // Runs the pending task at most once. If it throws, e stays set and the task runs
                // again on the next call.
                if (pending != null) {
                    pending.run();
                    executor.e = null;
                }
                break;
            }
            case 5: {
                Toolbar.ExpandedActionViewMenuPresenter presenter = ((Toolbar)target).mExpandedMenuPresenter;
                MenuItemImpl expandedItem = null;
                // A no-op when there is no presenter or nothing is expanded.
                if (presenter != null) {
                    expandedItem = presenter.mCurrentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
            }
            case 3: {
                MediaPlayerHolder holder = (MediaPlayerHolder)target;
                holder.player.start();
                // The timeout task is scheduled 2000 ms after playback starts.
                holder.schedule(holder.timeoutTask, 2000L);
                break;
            }
            case 6:
                ((CameraStateRegistry.OnOpenAvailableListener) target).onOpenAvailable();
                break;
            case 7:
                Futures.g((FutureAdapter.Completer) target);
                break;
            case 8:
                BufferedAudioStream.f((BufferedAudioStream)target);
                break;
            case 9:
                ((EncoderCallback) target).onEncodeStop();
                break;
            case 10:
                CatalystInstanceImpl.c((CatalystInstanceImpl)target);
                break;
            case 11:
                SurfaceMountingManager.a((SurfaceMountingManager)target);
                break;
            case 12:
                DeviceEventManagerModule.a((DefaultHardwareBackBtnHandler)target);
                break;
            case 13:
                DevMenuModule.a((DevMenuModule)target);
                break;
            case 14:
                ((DecryptionResultHandlerInteractiveBiometricManualRetry)target).retryAuthentication();
                break;
            case 15:
                SingleUserAuthDZSDK.f((Runnable)target);
                break;

            default: {
                // The read and the write each happen under LOCK plus the cross-process lock; the
                // network call between them holds neither.
                InstallationsClient client = (InstallationsClient)target;
                Object lock = InstallationsClient.LOCK;
                InstallationEntry entry;
                synchronized (lock) {
                    AppHandle appHandle = client.appHandle;
                    appHandle.checkNotDeleted();
                    ProcessLock processLock = ProcessLock.acquire(appHandle.context);
                    try {
                        entry = client.store.readEntry();
                    } finally {
                        // acquire may return null, so only a lock that was actually obtained is
                        // released.
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Unregistered or errored entries are registered again. Other entries refresh
                    // the token only when the validator asks; otherwise nothing is written or
                    // notified.
                    if (entry.getStatus() != PersistedStore.Status.REGISTER_ERROR
                            && entry.getStatus() != PersistedStore.Status.UNREGISTERED) {
                        if (!client.validator.shouldRefreshToken(entry)) {
                            return;
                        }
                        updated = client.fetchAuthToken(entry);
                    } else {
                        updated = client.registerFid(entry);
                    }
                } catch (InstallationException ex) {
                    // On failure nothing is written and no fid listener is called.
                    client.notifyFailure(ex);
                    return;
                }
                synchronized (lock) {
                    AppHandle appHandle = client.appHandle;
                    appHandle.checkNotDeleted();
                    ProcessLock processLock = ProcessLock.acquire(appHandle.context);
                    try {
                        client.store.writeEntry(updated);
                    } finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                synchronized (client) {
                    // Fid listeners fire only when the fid actually changed.
                    if (client.fidListeners.size() != 0 && !TextUtils.equals(entry.fid, updated.fid)) {
                        for (FidListener listener : (HashSet<FidListener>) client.fidListeners) {
                            listener.onFidChanged();
                        }
                    }
                }
                // The cached fid is updated only for a registered entry.
                if (updated.getStatus() == PersistedStore.Status.REGISTERED) {
                    String fid = updated.fid;
                    synchronized (client) {
                        client.cachedFid = fid;
                    }
                }
                if (updated.getStatus() == PersistedStore.Status.REGISTER_ERROR) {
                    client.notifyFailure(new InstallationException());
                } else {
                    PersistedStore.Status notGenerated = PersistedStore.Status.NOT_GENERATED;
                    PersistedStore.Status status = updated.status;
                    // NOT_GENERATED and ATTEMPT_MIGRATION are reported as a failure with an
                    // IOException; every other status reaches notifyStateReached.
                    if (status != notGenerated && status != PersistedStore.Status.ATTEMPT_MIGRATION) {
                        client.notifyStateReached(updated);
                    } else {
                        client.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                }
                return;
            }
        }
    }
}
