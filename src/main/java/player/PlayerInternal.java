package player;

/**
 * The player's playback thread side.
 */
public final class PlayerInternal {

    private PlayerInternal() {
    }

    /** A playback state update sent from the playback thread to the player. */
    public static final class StateUpdate {
        public PlaybackState playbackState;
        public int operationAcks;
        public boolean hasDiscontinuity;
        public int discontinuityReason;
        public boolean hasChangeReason;
        public int changeReason;

        public StateUpdate(PlaybackState playbackState) {
            this.playbackState = playbackState;
        }
    }
}
