package app.dispatch;

import androidx.camera.core.processing.SurfaceEdge;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;
import java.io.Serializable;

/**
 * Carries two more fields than the other runnables. Variant 0 reads extra as the load IOException
 * and flag as wasCanceled; other variants close the surface edge in first.
 */
public final class VideoCaptureRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Serializable extra;
    public final boolean flag;

    public VideoCaptureRunnable(Object target, Object first, Object second, Object third, Serializable extra, boolean flag, int variant) {
        this.variant = variant;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    // Posted by EventDispatcher.loadError; the window index and period id come
                    // from the dispatcher.
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                    int windowIndex = dispatcher.windowIndex;
                    Object listener = this.first;
                    LoadEventInfo loadEventInfo = (LoadEventInfo) this.second;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.third;
                    IOException error = (IOException) this.extra;
                    boolean wasCanceled = this.flag;
                    ((MediaSourceEventListener) listener).onLoadError(windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
                    return;
                }
            default:
                {
                    // The video capture of the stand-in camera records nothing; its surface edge
                    // is closed.
                    SurfaceEdge edge = (SurfaceEdge) this.first;
                    edge.close();
                    return;
                }
        }
    }
}
