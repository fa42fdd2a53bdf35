/*
 * Base class for a composite media source. Callers register through prepareSource: the first one
 * triggers prepareSourceInternal, later ones get the cached timeline, and releasing the last one
 * clears the handler and timeline before releaseSourceInternal. Subclasses add a child with
 * prepareChildSource, which attaches a ForwardingEventListener to it. Child load events are then
 * re-sent to this source's listeners, and each child timeline is stored and pushed to every
 * caller. Callers, listeners, the handler and the timeline are mutable state shared across these
 * calls.
 */
package app.dispatch;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a media source made of child sources. It keeps its callers and event listeners,
 * prepares the children with the transfer listener it was prepared with, and forwards the
 * children's events to its own listeners.
 */
public abstract class CancelHandler<T> implements MediaSource {
    /**
     * Children by id. A HashMap permits the null key that prepareChildSource uses, and a second
     * put under that key replaces the earlier entry.
     */
    public final HashMap<T, MediaSourceAndListener<T>> childSources = new HashMap<>();
    /**
     * Registered callers, in order. A caller added twice stays until it is released twice, since
     * remove drops one occurrence.
     */
    public final List<MediaSource.SourceInfoListener> callers = new ArrayList<>();
    /**
     * Copy-on-write, so dispatchers iterating the list are unaffected by listeners added or
     * removed meanwhile.
     */
    public final CopyOnWriteArrayList<MediaSourceEventListener.EventDispatcher.ListenerHolder> listeners = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {handler, listener}; removal matches element 1 by identity.
     */
    public final CopyOnWriteArrayList<Object[]> drmListeners = new CopyOnWriteArrayList<>();
    public Handler eventHandler;
    public TransferListener mediaTransferListener;
    public Timeline timeline;

    public abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    public abstract void releaseSourceInternal();

    @Override
    public final void prepareSource(MediaSource.SourceInfoListener caller, TransferListener mediaTransferListener, PlayerId playerId) {
        // Only the first registration prepares. A second caller arriving after a timeline exists
        // is answered at once; one arriving before that gets the timeline from
        // onChildSourceInfoRefreshed.
        callers.add(caller);
        if (callers.size() == 1) {
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            caller.onSourceInfoRefreshed(timeline);
        }
    }

    @Override
    public final void enableSource(MediaSource.SourceInfoListener caller) {
    }

    @Override
    public final void disableSource(MediaSource.SourceInfoListener caller) {
    }

    @Override
    public final void releaseSource(MediaSource.SourceInfoListener caller) {
        callers.remove(caller);
        // Tears down only when no caller remains. Clearing the timeline first means the next first
        // prepareSource starts fresh.
        if (callers.isEmpty()) {
            eventHandler = null;
            timeline = null;
            releaseSourceInternal();
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // The first child that throws stops the loop, and its IOException propagates.
        for (MediaSourceAndListener<T> child : childSources.values()) {
            child.mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        final MediaSourceEventListener.EventDispatcher.ListenerHolder holder = new MediaSourceEventListener.EventDispatcher.ListenerHolder();
        holder.handler = handler;
        holder.listener = eventListener;
        listeners.add(holder);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        // Compares by identity and drops every holder of that listener, so a listener added twice
        // is removed in one call.
        listeners.removeIf(holder -> holder.listener == eventListener);
    }

    @Override
    public final void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        drmListeners.add(new Object[]{handler, eventListener});
    }

    @Override
    public final void removeDrmEventListener(DrmSessionEventListener eventListener) {
        drmListeners.removeIf(entry -> entry[1] == eventListener);
    }

    /** Prepares the only child source: it is kept under the null id. */
    public final void prepareChildSource(MediaSource mediaSource) {
        final MediaSource.SourceInfoListener caller = this::onChildSourceInfoRefreshed;
        final ForwardingEventListener eventListener = new ForwardingEventListener();
        childSources.put(null, new MediaSourceAndListener<>(mediaSource, caller, eventListener));
        // Uses whatever eventHandler holds now. Listeners are attached before prepareSource so
        // that events the child raises while preparing are forwarded.
        mediaSource.addEventListener(eventHandler, eventListener);
        mediaSource.addDrmEventListener(eventHandler, eventListener);
        // Prepares the child with the mediaTransferListener field and a null player id; the
        // child's timeline comes back through caller.
        mediaSource.prepareSource(caller, mediaTransferListener, null);
    }

    /** The child's timeline becomes this source's timeline. */
    public void onChildSourceInfoRefreshed(Timeline timeline) {
        this.timeline = timeline;
        // Callers, in registration order, each get the same timeline.
        for (MediaSource.SourceInfoListener caller : callers) {
            caller.onSourceInfoRefreshed(timeline);
        }
    }

    /** A child source with its caller and the listener that forwards its events. */
    public static final class MediaSourceAndListener<T> {
        public final MediaSource mediaSource;
        public final MediaSource.SourceInfoListener caller;
        public final CancelHandler<T>.ForwardingEventListener eventListener;

        public MediaSourceAndListener(MediaSource mediaSource, MediaSource.SourceInfoListener caller, CancelHandler<T>.ForwardingEventListener eventListener) {
            this.mediaSource = mediaSource;
            this.caller = caller;
            this.eventListener = eventListener;
        }
    }

    /** Hands a child's load events to this source's listeners. */
    public final class ForwardingEventListener implements MediaSourceEventListener, DrmSessionEventListener {
        /**
         * Builds a new dispatcher per event over the shared listener list, carrying the child's
         * window index and period id unchanged.
         */
        private MediaSourceEventListener.EventDispatcher dispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            return new MediaSourceEventListener.EventDispatcher(listeners, windowIndex, mediaPeriodId);
        }

        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            dispatcher(windowIndex, mediaPeriodId).loadStarted(loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            dispatcher(windowIndex, mediaPeriodId).loadCompleted(loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            dispatcher(windowIndex, mediaPeriodId).loadCanceled(loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            dispatcher(windowIndex, mediaPeriodId).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            dispatcher(windowIndex, mediaPeriodId).upstreamDiscarded(mediaLoadData);
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            // Format changes without a period id are dropped rather than forwarded.
            if (mediaPeriodId != null) {
                dispatcher(windowIndex, mediaPeriodId).downstreamFormatChanged(mediaLoadData);
            }
        }
    }
}
