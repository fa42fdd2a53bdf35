/*
 * Runs one of four deferred tasks chosen by variant. Variant 0 passes a load start to one
 * media-source listener, and variant 1 performs a camera-session open request. Variant 2 removes a
 * close request from the session's pending set and, when none remain, unbinds image analysis
 * before the close is performed by FaceChipRunnable variant 2. Any other variant rejects a
 * promise. On the close path, each unbind receives a continuation, and the close itself runs from
 * that continuation.
 */
package app.dispatch;

import androidx.camera.core.ImageAnalysis;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.TransitionCompletion;
import camera.CameraController;
import camera.analysis.FilterPredicate;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

public final class ListenerDispatchRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListenerDispatchRunnable(Object target, Object first, Object second, Object third, int variant) {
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
                    ((MediaSourceEventListener) listener).onLoadStarted(windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                    return;
                }
            case 1:
                {
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    TransitionCompletion completion = (TransitionCompletion) this.third;
                    ((CameraController.Session.OpenRequest) this.target).perform(onDone, onError, completion);
                    return;
                }
            case 2:
                {
                    CameraController.Session.CloseRequest request = (CameraController.Session.CloseRequest) this.target;
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    TransitionCompletion completion = (TransitionCompletion) this.third;
                    // The removal holds the lock of the pendingRequests collection, so it does not
                    // interleave with other code that synchronizes on the same object.
                    synchronized (request.session.pendingRequests) {
                        request.session.pendingRequests.remove(request.requestId);
                    }
                    CameraController.Session session = request.session;
                    // The close step is built before the branching, so that every branch below
                    // ends by running it, either directly or from an unbind continuation.
                    FaceChipRunnable next = new FaceChipRunnable(request, onDone, onError, completion, 2);
                    // Analysis is torn down only when this was the last pending request. While
                    // others are still pending, the close runs straight away and analysis stays
                    // bound.
                    if (session.pendingRequests.isEmpty()) {
                        // There are three cases. A current imageAnalysis is unbound first;
                        // otherwise an analysisByKey entry accepted by FilterPredicate 0 is
                        // unbound; with neither, the close runs at once. The tags DEBUG 01.0, 01.1
                        // and 01.2 log which case was taken.
                        if (session.imageAnalysis != null) {
                            LogSink logger = session.logger();
                            Object[] noArgs = new Object[0];
                            logger.debug("DEBUG 01.0", noArgs);
                            // The field is cleared inside the continuation, after the unbind and
                            // before the close runs. onError is given to the unbind as its failure
                            // path.
                            session.unbindAnalysis(session.imageAnalysis, () -> {
                                session.imageAnalysis = null;
                                next.run();
                            }, onError);
                        } else {
                            // findAny yields at most one match, so each close unbinds no more than
                            // one keyed analysis.
                            Optional optional = session.analysisByKey.entrySet().stream().filter(new FilterPredicate(0)).findAny();
                            if (optional.isPresent()) {
                                LogSink logger = session.logger();
                                Object[] noArgs = new Object[0];
                                logger.debug("DEBUG 01.1", noArgs);
                                // After this unbind, MultiTaskRunnable variant 4 removes the
                                // matched key from analysisByKey. It then creates a new analysis
                                // and passes next and onError into createAnalysis.
                                session.unbindAnalysis((ImageAnalysis) ((Map.Entry) optional.get()).getValue(),
                                        new MultiTaskRunnable(session, optional, next, onError, 4), onError);
                            } else {
                                LogSink logger = session.logger();
                                Object[] noArgs = new Object[0];
                                logger.debug("DEBUG 01.2", noArgs);
                                next.run();
                            }
                        }
                    } else {
                        next.run();
                    }
                    return;
                }
            default:
                {
                    ReadableMap options = (ReadableMap) this.second;
                    Promise promise = (Promise) this.third;
                    // The time picker module of React Native is not part of the app, so the
                    // request is refused.
                    promise.reject("E_NO_TIME_PICKER", "no time picker for " + options);
                    return;
                }
        }
    }
}
