/*
 * Runs one of eight deferred tasks chosen by variant, each casting target and the three slots to
 * its own types. Variant 0 passes a completed load to a media-source listener. Variant 1 releases
 * a resource and then runs a follow-up, and variant 2 starts an image capture. Variant 3 completes
 * a future with null, and variant 4 replaces a session's keyed analysis with a new one. Variant 5
 * runs a state transition on a session, and variant 6 performs a camera-session open request. Any
 * other variant tells a React Native callback that the image cannot be read.
 */
package app.dispatch;

import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.react.bridge.Callback;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.veldatia.Veldatia;
import camera.CameraController;
import lifecycle.Disposable;
import resources.Resource;

public final class MultiTaskRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(Object target, Object first, Object second, Object third, int variant) {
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
                    ((MediaSourceEventListener) listener).onLoadCompleted(windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                    return;
                }
            // The resource in first is released before the follow-up in second runs.
            case 1:
                {
                    ((Resource) this.first).release();
                    ((Runnable) this.second).run();
                    Iterator iterator = ((List) this.third).iterator();
                    while (iterator.hasNext()) {
                        ((Disposable) iterator.next()).getClass();
                    }
                    return;
                }
            case 2:
                {
                    // takePicture writes to the output options in first and reports through the
                    // callback on the given executor.
                    Executor executor = (Executor) this.second;
                    ImageCapture.OnImageSavedCallback callback = (ImageCapture.OnImageSavedCallback) this.third;
                    ((ImageCapture) this.target).takePicture((ImageCapture.OutputFileOptions) this.first, executor, callback);
                    return;
                }
            case 3:
                {
                    // The processor of the stand-in camera has no renderer to set up, so it is
                    // ready at once.
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.third;
                    // set(null) completes the adapter's future with a null value.
                    completer.set(null);
                    return;
                }
            case 4:
                {
                    CameraController.Session session = (CameraController.Session) this.target;
                    // This is the continuation after ListenerDispatchRunnable variant 2 unbinds
                    // the analysis matched by FilterPredicate. The matched key is removed first. A
                    // new analysis is then built from analysisConfig with the close step and error
                    // consumer, and stored in imageAnalysis.
                    session.analysisByKey.remove(((Map.Entry) ((Optional) this.first).get()).getKey());
                    session.imageAnalysis = session.createAnalysis(session.analysisConfig, (Runnable) this.second, (Consumer) this.third);
                    return;
                }
            case 5:
                {
                    // The session is handled as a BaseVeldatia state machine. getState() is read
                    // twice, for the task and for the completion, and both reads happen before the
                    // transitioner runs.
                    Veldatia.BaseVeldatia state = (CameraController.Session) this.target;
                    LogSink logger = state.logger();
                    Object[] noArgs = new Object[0];
                    logger.debug("transitioning: running transition", noArgs);
                    // TransitionCallback wraps the follow-up runnable from second, and
                    // TransitionCompletion wraps the error consumer from third, each tagged with
                    // the state current at request time. The transitioner in first receives both.
                    TransitionCallback task = new TransitionCallback(state, state.getState(), (Runnable) this.second);
                    ((Veldatia.BaseVeldatia.Transitioner) this.first).apply(task, new TransitionCompletion(state, state.getState(), (Consumer) this.third));
                    return;
                }
            case 6:
                {
                    // This is the same open-request call as ListenerDispatchRunnable variant 1.
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    TransitionCompletion completion = (TransitionCompletion) this.third;
                    ((CameraController.Session.OpenRequest) this.target).perform(onDone, onError, completion);
                    return;
                }
            default:
                {
                    // The image store module of React Native is not part of the app, so the image
                    // cannot be read.
                    Callback failure = (Callback) this.third;
                    // The path string in first is placed into the message given to the callback in
                    // third.
                    failure.invoke("no image store for " + (String) this.first);
                    return;
                }
        }
    }
}
