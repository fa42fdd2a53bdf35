/*
 * Runs one of four deferred tasks chosen by variant, and casts target and the three object slots
 * for each task. Variant 0 passes a load cancellation to one media-source listener. Variant 1
 * registers a batch of face photos with the authentication engine, collects per-photo results, and
 * sends any queued entries through the runtime's sensory registry. Variant 2 carries out a
 * camera-session close request, and any other variant rejects a React Native promise.
 */
package app.dispatch;

import app.auth.AuthEngineImpl;
import app.auth.EngineEventHandler;
import app.auth.DZAndroidRuntimeImpl;
import app.auth.FaceRegistrationPhotoHandler;
import app.auth.PreflightCallback;
import app.auth.RegistrationCompleteHandler;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import camera.CameraController;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import app.veldatia.LogSink;
import app.veldatia.TransitionCompletion;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

public final class FaceChipRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public FaceChipRunnable(Object target, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                    int windowIndex = dispatcher.windowIndex;
                    Object listener = this.first;
                    LoadEventInfo loadEventInfo = (LoadEventInfo) this.second;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.third;
                    ((MediaSourceEventListener) listener).onLoadCanceled(windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                    return;
                }
            case 1:
                {
                    AuthEngineImpl.PreflightChecklist checklist = (AuthEngineImpl.PreflightChecklist) this.target;
                    LogSink logger = checklist.engine.logger();
                    Object[] formatArgs = new Object[1];
                    Bitmap[] photos = (Bitmap[]) this.first;
                    // The photo count is autoboxed for the %d format; for example, 3 photos log
                    // "starting directly registering 3 photos". A null photo array would fail
                    // here, before any handler runs.
                    formatArgs[0] = photos.length;
                    String message = String.format("starting directly registering %d photos", formatArgs);
                    Object[] noArgs = new Object[0];
                    logger.debug(message, noArgs);
                    LinkedList pending = new LinkedList<>();
                    // LinkedHashMap keeps entries in insertion order, so the map given to the
                    // callback iterates in the order results were added.
                    LinkedHashMap<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> results = new LinkedHashMap<>();
                    DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback;
                    // Each photo goes through a FaceRegistrationPhotoHandler that shares the
                    // checklist, the list from second, the results map and the pending list. The
                    // assignment inside the argument list also captures the callback from third
                    // for both branches below.
                    Arrays.stream(photos)
                            .forEach(new FaceRegistrationPhotoHandler(checklist, (List) this.second, results, pending,
                            callback = (DZEnginePreflightChecklist.DirectFaceRegistrationCallback) this.third));
                    // The registry is called only when the handlers left at least one entry in
                    // pending. With an empty photo array, or nothing queued, the callback gets an
                    // empty list and the results map at once.
                    if (pending.size() > 0) {
                        WritableNativeArray arguments = new WritableNativeArray();
                        WritableNativeArray faceChips = new WritableNativeArray();
                        // Each pending entry is handed, together with faceChips, to an
                        // EngineEventHandler of variant 2. faceChips is then nested as the only
                        // element of arguments.
                        pending.forEach(new EngineEventHandler(faceChips, 2));
                        arguments.pushArray(faceChips);
                        // The event name is addRegisteredUserFaceChips.
                        // RegistrationCompleteHandler holds the checklist, pending list, callback
                        // and results, and PreflightCallback variant 2 wraps the callback; both
                        // are passed as the dispatch's two handlers.
                        DZAndroidRuntimeImpl.getInstance().sensoryRegistry.dispatch("addRegisteredUserFaceChips", arguments, new RegistrationCompleteHandler(checklist, pending, callback, results), new PreflightCallback(callback, 2));
                    } else {
                        callback.onAllPhotosProcessed(Collections.emptyList(), results);
                    }
                    return;
                }
            case 2:
                {
                    // ListenerDispatchRunnable variant 2 builds this variant as the step after a
                    // close request is removed and any analysis is unbound. It hands the same
                    // three callbacks on to perform.
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    TransitionCompletion completion = (TransitionCompletion) this.third;
                    ((CameraController.Session.CloseRequest) this.target).perform(onDone, onError, completion);
                    return;
                }
            default:
                {
                    // The date picker module of React Native is not part of the app, so the
                    // request is refused.
                    ((Promise) this.first).reject("E_NO_DATE_PICKER", "no date picker for " + (ReadableMap) this.target);
                    return;
                }
        }
    }
}
