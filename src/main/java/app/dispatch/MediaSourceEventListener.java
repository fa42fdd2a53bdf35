/*
 * Defines callbacks for load and format events of a media source, each with an empty default, so a
 * listener overrides only what it needs. EventDispatcher fans one event out to every registered
 * holder. For each holder it builds a small runnable that carries the dispatcher, the listener and
 * the event data. Util.postOrRun then runs that runnable on the holder's handler thread, inline if
 * the caller is already on that looper. The load runnables read windowIndex and mediaPeriodId back
 * from the dispatcher when they run.
 */
package app.dispatch;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.Util;

import android.os.Handler;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventListener {
    default void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}
    default void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}
    default void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {}
    final class EventDispatcher {
        /**
         * Each loop walks a snapshot of this list, so holders added or removed during a dispatch
         * take effect from the next event.
         */
        public final CopyOnWriteArrayList<MediaSourceEventListener.EventDispatcher.ListenerHolder> listenerAndHandlers;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher() {
            // The default has window index 0 and no period id, so downstreamFormatChanged throws
            // on a dispatcher built this way.
            this(new CopyOnWriteArrayList(), 0, null);
        }
        
        public EventDispatcher(CopyOnWriteArrayList listenerAndHandlers, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listenerAndHandlers = listenerAndHandlers;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public final long usToMs(long timeUs) {
            // For example, 1_500_000 us becomes 1_500 ms, and the marker value
            // -9223372036854775807 comes back as the same marker.
            long timeMs = Util.usToMs(timeUs);
            return timeMs == -9223372036854775807L ? -9223372036854775807L : timeMs;
        }

        public final void upstreamDiscarded(MediaLoadData mediaLoadData) {
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                MediaLoadDataRunnable runnable = new MediaLoadDataRunnable(this, listener, mediaLoadData, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        /**
         * Each holder gets a MultiTaskRunnable of variant 0, which calls onLoadCompleted.
         */
        public final void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                MultiTaskRunnable runnable = new MultiTaskRunnable(this, listener, loadEventInfo, mediaLoadData, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        /**
         * FaceChipRunnable variant 0 calls onLoadCanceled for each holder.
         */
        public final void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                FaceChipRunnable runnable = new FaceChipRunnable(this, listener, loadEventInfo, mediaLoadData, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        /**
         * VideoCaptureRunnable variant 0 receives error and wasCanceled through its two extra
         * fields and calls onLoadError.
         */
        public final void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                VideoCaptureRunnable runnable = new VideoCaptureRunnable(this, listener, loadEventInfo, mediaLoadData, error, wasCanceled, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        /**
         * ListenerDispatchRunnable variant 0 calls onLoadStarted for each holder.
         */
        public final void loadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                ListenerDispatchRunnable runnable = new ListenerDispatchRunnable(this, listener, loadEventInfo, mediaLoadData, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        public final void downstreamFormatChanged(MediaLoadData mediaLoadData) {
            MediaSource.MediaPeriodId periodId = this.mediaPeriodId;
            // A period id is required here even when no listener is registered.
            Objects.requireNonNull(periodId);
            for (ListenerHolder holder : this.listenerAndHandlers) {
                Object listener = holder.listener;
                // Unlike the load events, the period id is captured here and travels in the
                // runnable's second slot.
                CameraProviderRunnable runnable = new CameraProviderRunnable(this, listener, periodId, mediaLoadData, 0);
                Util.postOrRun(holder.handler, runnable);
            }
        }

        public static final class ListenerHolder {
            /**
             * handler picks the thread a listener runs on, and the runnables cast listener to
             * MediaSourceEventListener.
             */
            public Handler handler;
            public Object listener;
        }
    }
}
