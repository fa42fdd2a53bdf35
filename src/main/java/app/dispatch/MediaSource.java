/*
 * Declares the media source contract used by the dispatch code, together with its listener, a
 * period id subclass and a marker interface. getTimeline returns a MediaItem rather than a
 * Timeline, and timelines reach callers through SourceInfoListener.onSourceInfoRefreshed.
 * MediaPeriodId extends the library's id, and withPeriodUid wraps the copy back into this
 * subclass.
 */
package app.dispatch;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import android.os.Handler;

import java.io.IOException;

public interface MediaSource {
    public abstract void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener);
    /**
     * MaskingMediaSource releases each child with the caller stored next to it in its child map.
     */
    public abstract void releaseSource(MediaSource.SourceInfoListener caller);
    public abstract void maybeThrowSourceInfoRefreshError() throws IOException;
    public abstract void addEventListener(Handler handler, MediaSourceEventListener eventListener);
    public abstract void removeEventListener(MediaSourceEventListener eventListener);
    public abstract void disableSource(MediaSource.SourceInfoListener caller);
    public abstract void removeDrmEventListener(DrmSessionEventListener eventListener);
    public abstract void releasePeriod(MediaPeriod mediaPeriod);
    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs);
    public abstract MediaItem getTimeline();
    public abstract void prepareSource(MediaSource.SourceInfoListener caller, TransferListener mediaTransferListener, PlayerId playerId);
    public abstract void enableSource(MediaSource.SourceInfoListener caller);
    interface SourceInfoListener {
        void onSourceInfoRefreshed(Timeline timeline);
    }

    final class MediaPeriodId extends com.google.android.exoplayer2.source.MediaPeriodId {
        
        public MediaPeriodId(Object periodUid) {
            super(periodUid);
        }
        
        /**
         * The ad group index is taken before the sequence number and passed to the base in the
         * reverse order. For example, (uid, 2, 7) gives window sequence number 7 and next ad group
         * 2.
         */
        public MediaPeriodId(Object periodUid, int nextAdGroupIndex, long windowSequenceNumber) {
            super(periodUid, windowSequenceNumber, nextAdGroupIndex);
        }

        public final MediaSource.MediaPeriodId withPeriodUid(Object newPeriodUid) {
            // The base copy is wrapped again so that callers keep the subclass type.
            com.google.android.exoplayer2.source.MediaPeriodId periodId = copyWithPeriodUid(newPeriodUid);
            return new MediaSource.MediaPeriodId(periodId);
        }
        
        public MediaPeriodId(com.google.android.exoplayer2.source.MediaPeriodId periodId) {
            super(periodId);
        }

        /**
         * An ad period has no next ad group index, and a content period has no ad indices, so only
         * the fields that apply are taken.
         */
        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
            // For example, adGroupIndex -1 with nextAdGroupIndex 3 gives a content id whose next
            // ad group is 3. adGroupIndex 1 with adIndexInAdGroup 0 gives an ad id at group 1,
            // index 0, and nextAdGroupIndex is dropped.
            super(adGroupIndex == -1
                    ? new com.google.android.exoplayer2.source.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex)
                    : new com.google.android.exoplayer2.source.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber));
        }
    }

    interface MediaSourceTag {
    }
}
