/*
 * Media period that forwards to an inner period which is set later from outside. Until mediaPeriod
 * is set, prepare only records the callback, the loading queries report false, and prepare errors
 * come from the source. Prepare callbacks route through this object, so the player only sees the
 * wrapper.
 */
package app.dispatch;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

/**
 * Stands in for the period of a source that is not prepared yet. Once MaskingMediaSource has
 * created the real period, every call goes to it; prepare is held until then.
 */
public final class MaskingMediaPeriod implements MediaPeriod, MediaPeriod.Callback2 {
    public final MediaSource.MediaPeriodId id;
    public final Allocator allocator;
    public final long preparePositionUs;
    public MediaSource mediaSource;
    /**
     * Must be non-null before getTrackGroups, selectTracks, seekToUs or the other unchecked
     * forwards are called.
     */
    public MediaPeriod mediaPeriod;
    public MediaPeriod.Callback2 callback;
    /** A start position set before the real period exists; the sentinel means none. */
    public long pendingPositionUs = -9223372036854775807L;

    public MaskingMediaPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long preparePositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.preparePositionUs = preparePositionUs;
    }

    @Override
    public void prepare(MediaPeriod.Callback2 callback, long positionUs) {
        // The callback is stored even when no inner period exists yet, so onPrepared can reach it
        // later. The start passed on is the pending position if one is set, otherwise
        // preparePositionUs.
        this.callback = callback;
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, pendingPositionUs != -9223372036854775807L ? pendingPositionUs : preparePositionUs);
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        // Inner prepare errors take precedence; before the inner period exists, source errors are
        // reported instead.
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        } else if (mediaSource != null) {
            mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // A pending position overrides only the initial position and is used once. With
        // preparePositionUs 0 and pendingPositionUs 5000000, a call at 0 selects at 5000000 and
        // clears the pending value, while a call at 2000000 keeps it.
        if (pendingPositionUs != -9223372036854775807L && positionUs == preparePositionUs) {
            positionUs = pendingPositionUs;
            pendingPositionUs = -9223372036854775807L;
        }
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long readDiscontinuityUs() {
        return mediaPeriod.readDiscontinuityUs();
    }

    @Override
    public long getBufferedPositionUs() {
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long seekToUs(long positionUs) {
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public long getNextLoadPositionUs() {
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public boolean continueLoading(long positionUs) {
        // Returns false while no inner period exists, instead of failing.
        return mediaPeriod != null && mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Reports this wrapper, not the inner period, as prepared; callback must already have been
        // set by prepare.
        callback.onPrepared(this);
    }

    @Override
    public void dispatch(MediaPeriod source) {
        // Passes this wrapper to the callback in place of the inner period.
        callback.dispatch(this);
    }
}
