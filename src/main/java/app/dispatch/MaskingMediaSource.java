/*
 * Wraps one child media source behind a masking timeline, so that periods can be created before
 * the child has reported a timeline. The timeline starts as a placeholder with one window and one
 * period whose uid is the shared masking uid. MaskingTimeline translates between that uid and the
 * child's real period uid in both directions. createPeriod returns a MaskingMediaPeriod at once:
 * before source info is refreshed, the period is remembered as unprepared and the child is
 * prepared on demand; afterwards, the child period is created immediately. Release resets the
 * flags and releases every child source.
 */
package app.dispatch;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;

public final class MaskingMediaSource extends CancelHandler<Void> {
    public final MediaSource mediaSource;
    public final boolean useLazyPreparation;
    public final Timeline.Window window;
    public final Timeline.Period period;
    /**
     * Starts as a MaskingTimeline over PlaceholderTimeline, with the single-window uid and the
     * masking period uid as the uids being replaced.
     */
    public MaskingMediaSource.MaskingTimeline timeline;
    /**
     * The last period created before refresh. It is cleared in releasePeriod when that same period
     * is released, and updatePendingPositionUs reads it without a null check.
     */
    public MaskingMediaPeriod unpreparedMaskingMediaPeriod;
    public boolean isSourceInfoRefreshed;
    /**
     * createPeriod prepares the child only while this flag is false. The flag is set whenever the
     * child is prepared and cleared on release.
     */
    public boolean isPrepared;
    public boolean hasRealTimeline;

    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
        super();
        this.mediaSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
        this.window = new Timeline.Window();
        this.period = new Timeline.Period();
        // The child's getTimeline returns a MediaItem, which the placeholder puts into its only
        // window.
        MediaItem mediaItem = mediaSource.getTimeline();
        this.timeline = new MaskingTimeline(new PlaceholderTimeline(mediaItem), Timeline.Window.SINGLE_WINDOW_UID, MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID);
    }

    @Override
    public final MediaItem getTimeline() {
        // Returns the child's item, not this.timeline.
        return this.mediaSource.getTimeline();
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public final MaskingMediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        Object newPeriodUid;
        // checkState requires the new period to have no source yet before it is bound to the
        // child. The period keeps that reference to create and release its inner period.
        MaskingMediaPeriod maskingPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
        Assertions.checkState(maskingPeriod.mediaSource == null);
        maskingPeriod.mediaSource = this.mediaSource;
        // After refresh, the child period is created now; before it, creation is deferred.
        if (this.isSourceInfoRefreshed) {
            Object replacedPeriodUid = this.timeline.periodUid;
            Object requestedPeriodUid = id.periodUid;
            // A request for the masking uid is translated to the child's real uid held in
            // timeline.periodUid, and any other uid passes through unchanged. For example, with
            // periodUid P, MASKING_EXTERNAL_PERIOD_UID becomes P and Q stays Q. id.periodUid must
            // be non-null here, because equals is called on it.
            if ((replacedPeriodUid != null) && (requestedPeriodUid.equals(MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID))) {
                newPeriodUid = this.timeline.periodUid;
            } else {
                newPeriodUid = requestedPeriodUid;
            }
            MediaSource.MediaPeriodId childId = id.withPeriodUid(newPeriodUid);
            // A stored pending position replaces the requested start, unless it holds the marker
            // value -9223372036854775807.
            if (maskingPeriod.pendingPositionUs != -9223372036854775807L) {
                startPositionUs = maskingPeriod.pendingPositionUs;
            }
            maskingPeriod.mediaPeriod = maskingPeriod.mediaSource.createPeriod(childId, allocator, startPositionUs);
            // The inner period is prepared right away only if the masking period already has a
            // callback. The masking period itself serves as the inner period's callback.
            if (maskingPeriod.callback != null) {
                maskingPeriod.mediaPeriod.prepare(maskingPeriod, startPositionUs);
            }
        } else {
            // Only the latest deferred period is remembered, so an earlier one stored here is
            // replaced.
            this.unpreparedMaskingMediaPeriod = maskingPeriod;
            if (!this.isPrepared) {
                this.isPrepared = true;
                // With lazy preparation, the first period request is what starts preparing the
                // child.
                this.prepareChildSource(this.mediaSource);
            }
        }
        return maskingPeriod;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        // Only a period that received an inner child period has something to release in the child;
        // a deferred one has none.
        if (((MaskingMediaPeriod) mediaPeriod).mediaPeriod != null) {
            ((MaskingMediaPeriod) mediaPeriod).mediaSource.releasePeriod(((MaskingMediaPeriod) mediaPeriod).mediaPeriod);
        }
        if (mediaPeriod == this.unpreparedMaskingMediaPeriod) {
            this.unpreparedMaskingMediaPeriod = null;
        }
    }

    @Override
    public final void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        // Events for this source are posted to a handler on the looper of the thread that calls
        // prepare.
        this.eventHandler = Util.createHandlerForCurrentLooper(null);
        // In lazy mode the child stays unprepared until createPeriod asks for a period.
        if (this.useLazyPreparation) {
            return;
        } else {
            this.isPrepared = true;
            this.prepareChildSource(this.mediaSource);
            return;
        }
    }

    @Override
    public final void releaseSourceInternal() {
        // Resetting both flags lets a later prepare start the child again, and makes createPeriod
        // defer periods again.
        this.isSourceInfoRefreshed = false;
        this.isPrepared = false;
        HashMap<Void, CancelHandler.MediaSourceAndListener<Void>> childSources = this.childSources;
        // Each child is released with its own caller, and its forwarding listener is then removed
        // from both the event and the DRM lists. Clearing the map afterwards drops every holder.
        for (CancelHandler.MediaSourceAndListener<Void> holder : childSources.values()) {
            holder.mediaSource.releaseSource(holder.caller);
            CancelHandler<Void>.ForwardingEventListener eventListener = holder.eventListener;
            MediaSource source = holder.mediaSource;
            source.removeEventListener(eventListener);
            source.removeDrmEventListener(eventListener);
        }
        childSources.clear();
    }

    /**
     * Clamps a position for the unprepared period into its period's duration and stores it as the
     * pending start. Nothing is stored when that period's uid is not in the timeline. For example,
     * a duration of 10_000_000 us with a position of 12_000_000 us gives 9_999_999 us, and a
     * duration of 0 gives max(0, -1) = 0. A duration equal to the marker value leaves the position
     * unchanged.
     */
    public final void updatePendingPositionUs(long positionUs) {
        MaskingMediaPeriod maskingPeriod = this.unpreparedMaskingMediaPeriod;
        int periodIndex = this.timeline.getIndexOfPeriod(maskingPeriod.id.periodUid);
        if (periodIndex == -1) {
            return;
        }
        this.timeline.getPeriod(periodIndex, this.period, false);
        long durationUs = this.period.durationUs;
        if ((durationUs != -9223372036854775807L) && (positionUs >= durationUs)) {
            positionUs = Math.max(0L, (durationUs - 1L));
        }
        maskingPeriod.pendingPositionUs = positionUs;
    }

    public static final class PlaceholderTimeline extends Timeline {
        public final MediaItem mediaItem;

        public PlaceholderTimeline(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        @Override
        public final int getPeriodCount() {
            return 1;
        }

        @Override
        public final int getWindowCount() {
            return 1;
        }

        @Override
        public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
            // Every time field holds the marker value, apart from a default position of 0 and a
            // position in the first period of 0. The window is not seekable but is dynamic, covers
            // period 0 only, and is flagged as a placeholder.
            window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
            window.isPlaceholder = true;
            return window;
        }

        @Override
        public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
            Object periodUid = null;
            // Ids are filled only when setIds is true, giving id 0 and the masking uid; otherwise
            // both are null. The period sits in window 0, has the marker duration and position 0,
            // carries no ads, and is a placeholder.
            Integer periodId = 0;
            if (!setIds) {
                periodId = null;
            }
            if (setIds) {
                periodUid = MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
            }
            period.set(periodId, periodUid, 0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
            return period;
        }

        @Override
        public final int getIndexOfPeriod(Object uid) {
            int index;
            // This is an identity comparison, so only the exact masking object maps to index 0 and
            // any other uid gives -1.
            if (uid == MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID) {
                index = 0;
            } else {
                index = -1;
            }
            return index;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
            return MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
        }
    }

    public static final class MaskingTimeline extends ForwardingTimeline {
        // Period uid handed out in place of the wrapped timeline's real period uid.
        public static final Object MASKING_EXTERNAL_PERIOD_UID = new Object();
        /**
         * These are the child's uids that get reported as the single-window uid and the masking
         * period uid.
         */
        public final Object windowUid;
        public final Object periodUid;

        public MaskingTimeline(Timeline timeline, Object windowUid, Object periodUid) {
            super(timeline);
            this.windowUid = windowUid;
            this.periodUid = periodUid;
        }

        @Override
        public final int getIndexOfPeriod(Object uid) {
            // Inbound direction: the masking uid is turned back into the replaced uid before the
            // wrapped timeline is asked. With a null periodUid, the masking uid is looked up as it
            // is.
            if (MASKING_EXTERNAL_PERIOD_UID.equals(uid)) {
                Object replacedPeriodUid = this.periodUid;
                if (replacedPeriodUid != null) {
                    uid = replacedPeriodUid;
                }
            }
            return this.timeline.getIndexOfPeriod(uid);
        }

        @Override
        public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
            this.timeline.getPeriod(periodIndex, period, setIds);
            // Outbound direction: a period whose uid matches the replaced uid is reported under
            // the masking uid, but only when ids were requested. Util.areEqual counts two nulls as
            // equal.
            if (Util.areEqual(period.uid, this.periodUid) && setIds) {
                period.uid = MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
            }
            return period;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
            Object uid = this.timeline.getUidOfPeriod(periodIndex);
            // The same outbound mapping, applied regardless of any flag.
            if (Util.areEqual(uid, this.periodUid)) {
                uid = MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
            }
            return uid;
        }

        @Override
        public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
            this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
            // A window whose uid matches the replaced window uid is reported with the
            // single-window uid.
            if (Util.areEqual(window.uid, this.windowUid)) {
                window.uid = Timeline.Window.SINGLE_WINDOW_UID;
            }
            return window;
        }
    }
}
