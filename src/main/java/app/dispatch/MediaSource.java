package app.dispatch;

import analytics.PlayerId;
import drm.DrmEventListener;
import player.MediaItem;
import player.Timeline;
import upstream.Allocator;
import upstream.TransferListener;

import android.os.Handler;

import java.io.IOException;

/**
 * Source of media periods; preparation, enabling, disabling and release are each tied to the
 * caller's SourceInfoListener.
 */
public interface MediaSource {
    public abstract void addDrmEventListener(Handler handler, DrmEventListener eventListener);
    public abstract void releaseSource(MediaSource.SourceInfoListener caller);
    public abstract void maybeThrowSourceInfoRefreshError() throws IOException;
    public abstract void addEventListener(Handler handler, MediaSourceEventListener eventListener);
    public abstract void removeEventListener(MediaSourceEventListener eventListener);
    public abstract void disableSource(MediaSource.SourceInfoListener caller);
    public abstract void removeDrmEventListener(DrmEventListener eventListener);
    public abstract void releasePeriod(MediaPeriod mediaPeriod);
    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs);
    public abstract MediaItem getTimeline();
    public abstract void prepareSource(MediaSource.SourceInfoListener caller, TransferListener mediaTransferListener, PlayerId playerId);
    public abstract void enableSource(MediaSource.SourceInfoListener caller);
    interface SourceInfoListener {
        void onSourceInfoRefreshed(Timeline timeline);
    }

    final class MediaPeriodId extends PeriodId {
        
        /**
         * Both ad indices, the next ad group index and the window sequence number are all set to
         * -1.
         */
        public MediaPeriodId(Object periodUid) {
            super(periodUid, -1, -1, -1L, -1);
        }
        
        /**
         * The ad group and ad index are -1; only the next ad group index and the window sequence
         * number are taken.
         */
        public MediaPeriodId(Object periodUid, int nextAdGroupIndex, long windowSequenceNumber) {
            super(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
        }

        /**
         * Keeps the ad fields and window sequence number and changes only the uid. An equal uid
         * still yields a new id instance. The current period uid must be non-null, since equals is
         * called on it.
         */
        public final MediaSource.MediaPeriodId withPeriodUid(Object newPeriodUid) {
            PeriodId periodId;
            if (!this.periodUid.equals(newPeriodUid)) {
                periodId = new PeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
            } else {
                periodId = this;
            }
            return new MediaSource.MediaPeriodId(periodId);
        }
        
        public MediaPeriodId(PeriodId periodId) {
            super(periodId);
        }

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
            super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
        }
    }

    interface MediaSourceTag {
    }
}
