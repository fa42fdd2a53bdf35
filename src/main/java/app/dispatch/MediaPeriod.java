/*
 * Declares the period contract that a media source hands out: preparation through a callback,
 * track selection over parallel arrays, seeking, and buffer discard, with positions in
 * microseconds.
 */
package app.dispatch;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.io.IOException;

public interface MediaPeriod extends SequencedLoader {
    public abstract long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);
    public abstract TrackGroupArray getTrackGroups();
    public abstract long readDiscontinuityUs();
    public abstract long seekToUs(long positionUs);
    public abstract void discardBuffer(long positionUs, boolean toKeyframe);
    /**
     * selections, mayRetainStreamFlags, streams and streamResetFlags are read slot by slot at the
     * same index.
     */
    public abstract long selectTracks(ExoTrackSelection [] selections, boolean [] mayRetainStreamFlags, SampleStream [] streams, boolean [] streamResetFlags, long positionUs);
    public abstract void prepare(MediaPeriod.Callback2 callback, long positionUs);
    public abstract void maybeThrowPrepareError() throws IOException;
    /**
     * When MaskingMediaSource prepares an inner period, it passes the MaskingMediaPeriod itself as
     * this callback.
     */
    public interface Callback2 extends SequencedLoader.LifecycleDispatcher<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }
}
