/*
 * Loads one media segment by reading its data source from start to end, and records for each
 * sample queue where the segment's samples begin. cancelLoad may be called from another thread
 * while load runs, so the volatile flags carry the cancel request into the read loop and carry the
 * outcome back to isLoadCompleted.
 */
package media.hls;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * One HLS media segment. Its samples become readable once it is published; firstSampleIndices
 * holds, per sample queue, the index of the segment's first sample.
 */
public final class HlsMediaChunk extends MediaChunk {
    public final int uid;
    public volatile boolean published;
    public int[] firstSampleIndices = new int[0];
    private volatile boolean loadCanceled;
    private volatile boolean loadCompleted;

    public HlsMediaChunk(int uid, DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason,
            Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
        this.uid = uid;
    }

    public int getFirstSampleIndex(int sampleQueueIndex) {
        // Queues past the end of the array read as 0. For example, with two recorded indices,
        // queue 3 gives 0.
        return sampleQueueIndex < firstSampleIndices.length ? firstSampleIndices[sampleQueueIndex] : 0;
    }

    @Override
    public boolean isLoadCompleted() {
        return loadCompleted;
    }

    @Override
    public void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[4096];
            // The cancel flag is checked before every read, so a cancel takes effect within one
            // 4096-byte read.
            while (!loadCanceled && dataSource.read(buffer, 0, buffer.length) != C.RESULT_END_OF_INPUT) {
                // read to the end
            }
        } finally {
            // The source is closed even when open or read throws. The exception then propagates
            // and loadCompleted stays false.
            DataSourceUtil.closeQuietly(dataSource);
        }
        // A cancelled load ends with loadCompleted false, even if the data was read to the end.
        loadCompleted = !loadCanceled;
    }
}
