package app.dispatch;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.camera.ImageStoreManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import camera.CameraController;
import concurrent.FutureAdapter;
import effects.Effect;
import handlers.TransitionTask;
import pipeline.Completion;
import pipeline.DefaultLogger;
import pipeline.Logger;
import pipeline.StateMachine;
import resources.Resource;

/**
 * The variant decides how target, first, second and third are cast; arguments must match the
 * variant or the casts fail at run time.
 */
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
                    // Posted by EventDispatcher.loadCompleted; the window index and period id come
                    // from the dispatcher.
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                    int windowIndex = dispatcher.windowIndex;
                    Object listener = this.first;
                    LoadEventInfo loadEventInfo = (LoadEventInfo) this.second;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.third;
                    ((MediaSourceEventListener) listener).onLoadCompleted(windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                    return;
                }
            case 1:
                {
                    ((Resource) this.first).release();
                    ((Runnable) this.second).run();
                    Iterator iterator = ((List) this.third).iterator();
                    if (iterator.hasNext()) {
                        ((Effect) iterator.next()).getClass();
                        throw null;
                    }
                    return;
                }
            case 2:
                {
                    Executor executor = (Executor) this.second;
                    ImageCapture.OnImageSavedCallback callback = (ImageCapture.OnImageSavedCallback) this.third;
                    ImageCapture.f((ImageCapture) this.target, (ImageCapture.OutputFileOptions) this.first, executor, callback);
                    return;
                }
            case 3:
                {
                    Map map = (Map) this.second;
                    FutureAdapter.Completer completer = (FutureAdapter.Completer) this.third;
                    DualSurfaceProcessor.h((DualSurfaceProcessor) this.target, (DynamicRange) this.first, map, completer);
                    return;
                }
            case 4:
                {
                    CameraController.Session session = (CameraController.Session) this.target;
                    session.analysisByKey.remove(((Map.Entry) ((Optional) this.first).get()).getKey());
                    session.imageAnalysis = session.createAnalysis(session.analysisConfig, (Runnable) this.second, (Consumer) this.third);
                    return;
                }
            case 5:
                {
                    StateMachine.State state = (CameraController.Session) this.target;
                    Logger logger = state.logger();
                    Object[] noArgs = new Object[0];
                    ((DefaultLogger) logger).debug("transitioning: running transition", noArgs);
                    TransitionTask task = new TransitionTask(14, state, (Runnable) this.second);
                    ((Logger.Transition) this.first).start(task, (Consumer) this.third);
                    return;
                }
            case 6:
                {
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    Completion completion = (Completion) this.third;
                    ((CameraController.Session.OpenRequest) this.target).perform(onDone, onError, completion);
                    return;
                }
            default:
                {
                    Callback success = (Callback) this.second;
                    Callback failure = (Callback) this.third;
                    ImageStoreManager.a((ImageStoreManager) this.target, (String) this.first, success, failure);
                    return;
                }
        }
    }
}
