/*
 * Runs one small deferred action on a single target object, with the action chosen by the integer
 * task id fixed at construction, so one Runnable type can be posted for many unrelated jobs. There
 * are twenty branches: ids 0 to 18, plus a default for any other id. Each branch casts the target
 * to the type it expects, so a mismatched id and target fails with a ClassCastException only when
 * run executes. Most branches forward a single call. The longer ones drive a staged runtime
 * start-up through latches and main-thread hops, release a camera preview binding, and poll a
 * remote counter to decide whether to clear cached images.
 */
package media.hls;

import app.dispatch.ActionRunnable;

import app.listeners.RunnableTask;

import app.auth.DZAndroidRuntimeImpl;
import app.auth.DispatchCallback;

import app.veldatia.Veldatia;
import app.runtime.CacheClearRunnable;

import app.widget.PopupController;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.core.widget.ContentLoadingProgressBar;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.devsupport.LogBoxModule;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;
import com.facebook.react.uimanager.UIManagerModule;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Logger;

import jp.co.melnoria.dzsdk.api.DZCameraPreview;
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;
import jp.co.jalmevel.emtgapp.ServerSettings;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any id outside 0 to 18 falls to the default, which treats the
     * target as a UIManagerModule.
     */
    public final int taskId;
    /**
     * The single argument for the chosen action; its runtime type must match the cast in the case
     * selected by taskId.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int taskId) {
        this.taskId = taskId;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.taskId) {
            case 0:
                ((ReleasableTask) obj).release();
                return;
            case 1:
                PopupController popupController = (PopupController) obj;
                // Reads the live visibility once, so the controller update and the cached
                // lastPopupState both get the same value.
                boolean isPopupShowing = popupController.popupView.isPopupShowing();
                popupController.setPopupState(isPopupShowing);
                popupController.lastPopupState = isPopupShowing;
                return;
            case 2:
                DZAndroidRuntimeImpl.InitializerState initializerState = (DZAndroidRuntimeImpl.InitializerState) obj;
                // Calling getClass() on the target only forces a null check, and it happens before
                // the try, so a null state escapes run instead of reaching fail.
                initializerState.getClass();
                // The stages are strictly ordered: each task posted to the main thread is followed
                // by an await on a latch, so the next stage starts only once that latch opens, and
                // run blocks its own thread until all three latches have opened.
                try {
                    initializerState.initCore();
                    initializerState.initSensors();
                    initializerState.runOnMainThread(new app.dispatch.DispatchRunnable(initializerState, 4));
                    initializerState.contextLatch.await();
                    initializerState.runOnMainThread(new ActionRunnable(initializerState, 1));
                    initializerState.windowLatch.await();
                    initializerState.runOnMainThread(new RunnableTask(initializerState, 2));
                    initializerState.startHeadlessInit();
                    initializerState.appLatch.await();
                    // Under the state's lock, initDone is set and the listener field is nulled
                    // before any listener is called. The callbacks therefore iterate a snapshot
                    // copy while the field is already null.
                    synchronized (initializerState) {
                        initializerState.initDone = true;
                        ArrayList arrayList = new ArrayList(initializerState.errorListeners);
                        initializerState.errorListeners = null;
                        arrayList.forEach(new DispatchCallback(initializerState, 1));
                    }
                    return;
                } catch (Throwable th) {
                    initializerState.fail(th);
                    return;
                }
            case 3:
                DZRuntimeControlModule.resolveReleaseSuccess((Promise) obj);
                return;
            case 4:
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) obj;
                // Another getClass() null check, so a null bar fails before setVisibility.
                contentLoadingProgressBar.getClass();
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                return;
            case 5:
                ((androidx.activity.ComponentActivity) obj).invalidateMenu();
                return;
            case 6:
                Camera2CameraControl.d((Camera2CameraControl) obj);
                return;
            case 7:
                LifecycleCameraProviderImpl.a((LifecycleCameraProviderImpl) obj);
                return;
            case 8:
                SilentAudioStream.a((AudioStream.AudioStreamCallback) obj);
                return;
            case 9:
                MessageQueueThreadImpl.b((SimpleSettableFuture) obj);
                return;
            case 10:
                LogBoxModule.a((LogBoxModule) obj);
                return;
            case 11:
                FpsDebugFrameCallback.a((FpsDebugFrameCallback) obj);
                return;
            case 12:
                // Acts only when the target's p field holds a k_2 instance; with any other value,
                // or null, this case does nothing.
                Object picker = ((com.google.android.material.timepicker.c_2) obj).p;
                if (picker instanceof com.google.android.material.timepicker.k_2) {
                    ((com.google.android.material.timepicker.k_2) picker).b();
                    return;
                }
                return;
            case 13:
                ((Disposable) obj).dispose();
                return;
            case 14:
                DZCameraPreview.onPreviewMessage((String) obj);
                return;
            case 15:
                SingleUserAuthDZSDK.markRuntimeInitialized((Runnable) obj);
                return;
            case 16:
                Logger logger = RegistrationCameraFragment.LOG;
                RegistrationCameraFragment registrationCameraFragment = (RegistrationCameraFragment) obj;
                // Logs success first, then passes the binding's disposal through its enqueue call.
                // The identity hash in the second log line ties the message to that exact binding
                // object.
                registrationCameraFragment.log("previewUsage.deassertUsage succeeded");
                Veldatia.BaseVeldatia.Usage usage = registrationCameraFragment.previewBinding;
                usage.getClass();
                usage.enqueue(new DispatchCallback(usage, 4));
                registrationCameraFragment.log("previewUsage@" + System.identityHashCode(registrationCameraFragment.previewBinding) + " disposed");
                return;
            case 17:
                FaceAuthHandlerImpl.notifyFailedState((FaceAuthHandlerImpl) obj);
                return;
            case 18:
                MainActivity mainActivity = (MainActivity) obj;
                // num stays null unless the request returns 200 and the first line parses as an
                // integer. On a timeout, a non-200 reply, an empty body (a null line makes trim
                // throw) or non-numeric text, the exception is swallowed and the case does
                // nothing.
                Integer num = null;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(ServerSettings.resolve("https://cdn.example/prod/public/artist/app/app_s3_cache_clear.txt")).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Five-second connect and read limits bound how long this blocking call can
                    // hold its thread. Android rejects network calls made on the main thread.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    if (httpURLConnection.getResponseCode() == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        String readLine;
                        try {
                            readLine = bufferedReader.readLine();
                        } finally {
                            bufferedReader.close();
                            httpURLConnection.disconnect();
                        }
                        num = Integer.parseInt(readLine.trim());
                    }
                } catch (Exception unused) {
                }
                if (num != null) {
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("ArtistApp", Context.MODE_PRIVATE);
                    int storedIncrement = sharedPreferences.getInt("IMAGE_CACHE_INCREMENT", 0);
                    // Clears only when the remote counter is strictly greater than the stored one.
                    // For example, with 3 stored, a remote 4 posts the clear, while a remote 3 or
                    // 2 does nothing. A missing key reads as 0, so any positive remote value
                    // triggers a clear.
                    if (num.intValue() > storedIncrement) {
                        // The clear is posted to the activity's handler instead of running on this
                        // thread.
                        mainActivity.handler.post(new CacheClearRunnable(mainActivity, sharedPreferences, num, 4));
                        return;
                    }
                    return;
                }
                return;
            // Any unmatched id lands here and passes -1 as the batch id to dispatchViewUpdates.
            default:
                ((UIManagerModule) obj).getUIImplementation().dispatchViewUpdates(-1);
                return;
        }
    }
}
