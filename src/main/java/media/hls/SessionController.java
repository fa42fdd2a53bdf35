/*
 * Holds the preparation state of one HLS variant and decides when it becomes prepared. Callers
 * fill in sampleQueues, trackGroups, optionalTrackGroups and sampleQueueTrackIndices, set
 * completed, and then call onCompleted. If a queue still lacks a format, onCompleted returns and
 * must be called again later. Only when every condition holds are the registered sample streams
 * bound and onPrepared run. maybeThrowPrepareError reports load failures, and assertPrepared
 * checks that the prepared state is present.
 */
package media.hls;

import app.coroutines.ForegroundFlags;
import app.dispatch.MediaSourceEventListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * The sample queues, chunks and track groups of one HLS variant that its HlsSampleStreams read
 * from. Preparation finishes (onCompleted) once the queues are built and each has a format.
 */
public final class SessionController {
    public final int trackType;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final Loader loader;
    public final ArrayList<HlsMediaChunk> mediaChunks = new ArrayList<>();
    public final ArrayList<HlsSampleStream> hlsSampleStreams = new ArrayList<>();
    public SampleQueue[] sampleQueues = new SampleQueue[0];
    public boolean[] sampleQueueClaimed = new boolean[0];
    public int[] sampleQueueTrackIndices;
    public TrackGroupArray trackGroups;
    public Set<TrackGroup> optionalTrackGroups;
    /**
     * Stays C.INDEX_UNSET while no primary track group is set.
     */
    public int primaryTrackGroupIndex = C.INDEX_UNSET;
    public Format downstreamFormat;
    public Format defaultFormat;
    /**
     * C.TIME_UNSET means no reset is pending; isPendingReset tests exactly this.
     */
    public long pendingResetPositionUs = C.TIME_UNSET;
    public boolean loadingFinished;
    /** The sample queues are built. */
    public boolean completed;
    public boolean prepared;
    public boolean released;
    /** Told once preparation has finished. */
    public Runnable onPrepared;

    public SessionController(int trackType, MediaSourceEventListener.EventDispatcher eventDispatcher, Loader loader) {
        this.trackType = trackType;
        this.eventDispatcher = eventDispatcher;
        this.loader = loader;
    }

    public void maybeThrowPrepareError() throws IOException {
        // A loader error is raised first, so it takes precedence over the malformed-container
        // error below.
        loader.maybeThrowError();
        if (loadingFinished && !prepared) {
            // Loading ended but onCompleted never reached prepared, for example because a queue
            // never got a format, so preparation can no longer finish.
            throw ParserException.createForMalformedContainer("Loading finished before preparation is complete.", null);
        }
    }

    public void assertPrepared() {
        ForegroundFlags.checkState(prepared);
        ForegroundFlags.checkState(trackGroups != null);
        ForegroundFlags.checkState(optionalTrackGroups != null);
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != C.TIME_UNSET;
    }

    public void onCompleted() {
        // Each unmet condition returns early without side effects. Success sets prepared, so any
        // later call does nothing.
        if (released || prepared || !completed) {
            return;
        }
        // An empty sampleQueues array passes this check.
        for (SampleQueue sampleQueue : sampleQueues) {
            if (sampleQueue.getUpstreamFormat() == null) {
                return;
            }
        }
        if (trackGroups == null || optionalTrackGroups == null || sampleQueueTrackIndices == null) {
            return;
        }
        prepared = true;
        for (HlsSampleStream stream : hlsSampleStreams) {
            // Streams are bound after prepared is set and before onPrepared runs, so the callback
            // sees them bound.
            stream.bindSampleQueue();
        }
        if (onPrepared != null) {
            onPrepared.run();
        }
    }
}
