package player;

import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The application side of the player: the state it shows and the updates still pending from the
 * playback thread.
 */
public final class PlayerController {
    public PlaybackState playbackState;
    public final List<SourceHolder> holders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public int pendingOperations;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingChangeReason;
    public int maskingIndex = -1;
    public long maskingPositionMs;

    public PlayerController(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    /** Takes the new playback state once no operation is pending. */
    public void updateState(PlaybackState newState, int timelineChangeReason, int changeReason, boolean seekProcessed,
                            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs,
                            int oldMaskingIndex) {
        this.playbackState = newState;
    }

    /** One media source of the playlist with its latest timeline. */
    public static final class SourceHolder {
        public Timeline timeline = Timeline.EMPTY;
    }
}
