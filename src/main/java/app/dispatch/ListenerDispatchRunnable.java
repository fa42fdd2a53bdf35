package app.dispatch;

import androidx.camera.core.ImageAnalysis;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.reactcommunity.rndatetimepicker.TimePickerModule;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import camera.CameraController;
import pipeline.Completion;
import pipeline.DefaultLogger;
import pipeline.EntryFilter;
import pipeline.Logger;
import tasks.IndexedTask;
import work.EntryTask;

/**
 * One runnable class serves several unrelated tasks. The variant decides how target, first, second
 * and third are cast, so the constructor arguments must match the variant or the casts fail at run
 * time.
 */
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
            // Posted by EventDispatcher.loadStarted; the window index and period id come from the
            // dispatcher.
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
                    Completion completion = (Completion) this.third;
                    ((CameraController.Session.OpenRequest) this.target).perform(onDone, onError, completion);
                    return;
                }
            case 2:
                {
                    CameraController.Session.CloseRequest request = (CameraController.Session.CloseRequest) this.target;
                    Runnable onDone = (Runnable) this.first;
                    Consumer onError = (Consumer) this.second;
                    Completion completion = (Completion) this.third;
                    synchronized (request.this$1.pendingRequests) {
                        request.this$1.pendingRequests.remove(request.requestId);
                    }
                    CameraController.Session session = request.this$1;
                    // FaceChipRunnable variant 2 performs the close request itself after any
                    // analysis unbinding finishes.
                    FaceChipRunnable next = new FaceChipRunnable(request, onDone, onError, completion, 2);
                    if (session.pendingRequests.isEmpty()) {
                        // The session's own analysis use case is unbound first. Failing that, any
                        // entry from analysisByKey that passes the filter is unbound. With
                        // neither, the next step runs directly.
                        if (session.imageAnalysis != null) {
                            Logger logger = session.logger();
                            Object[] noArgs = new Object[0];
                            ((DefaultLogger) logger).debug("DEBUG 01.0", noArgs);
                            session.unbindAnalysis(session.imageAnalysis, new IndexedTask(17, session, next), onError);
                        } else {
                            Optional optional = session.analysisByKey.entrySet().stream().filter(new EntryFilter(2)).findAny();
                            if (optional.isPresent()) {
                                Logger logger = session.logger();
                                Object[] noArgs = new Object[0];
                                ((DefaultLogger) logger).debug("DEBUG 01.1", noArgs);
                                session.unbindAnalysis((ImageAnalysis) ((Map.Entry) optional.get()).getValue(),
                                        new EntryTask(session, optional, next, 3), onError);
                            } else {
                                Logger logger = session.logger();
                                Object[] noArgs = new Object[0];
                                ((DefaultLogger) logger).debug("DEBUG 01.2", noArgs);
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
                    TimePickerModule.a((TimePickerModule) this.target, (androidx.fragment.app.z_2) this.first, options, promise);
                    return;
                }
        }
    }
}
