/*
 * Exposes one track group of an HLS chunk wrapper (SessionController) to a player renderer as a
 * SampleStream. bindSampleQueue must run once, after the wrapper is prepared. It stores either a
 * real sample-queue index or a negative sentinel in queueIndex, and the read, skip, readiness and
 * error paths all branch on that value. Reads go through the wrapper's shared chunk list, which
 * readData trims as chunks are consumed and uses to report downstream format changes.
 */
package media.hls;

import com.google.android.exoplayer2.source.MediaLoadData;
import app.dispatch.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.SampleStream;

import com.google.android.exoplayer2.FormatHolder;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.Format;

import app.coroutines.ForegroundFlags;

import com.google.android.exoplayer2.source.chunk.Chunk;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import app.text.TagErrorMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class HlsSampleStream implements SampleStream {
    public final int groupIndex;
    /**
     * The value -1 means not yet bound, -2 means no queue could be bound (no mapping, or already
     * claimed), and -3 means an optional group with no queue, which reads as already ended. Any
     * value of 0 or more indexes wrapper.sampleQueues.
     */
    public int queueIndex;
    public final SessionController wrapper;

    public HlsSampleStream(SessionController chunkSource, int groupIndex) {
        this.wrapper = chunkSource;
        this.groupIndex = groupIndex;
        this.queueIndex = -1;
    }

    @Override // app.dispatch.SampleStream
    public final void maybeThrowError() throws IOException {
        int i = this.queueIndex;
        // At -2 this throws a binding error naming the group's first format MIME type. At -3 it
        // never throws, and at -1 it only surfaces the wrapper's prepare error. A bound index also
        // surfaces its queue's load error.
        if (i != -2) {
            SessionController wrapper = this.wrapper;
            if (i != -1) {
                if (i != -3) {
                    wrapper.maybeThrowPrepareError();
                    SampleQueue sampleQueue = wrapper.sampleQueues[i];
                    sampleQueue.maybeThrowError();
                    return;
                }
                return;
            }
            wrapper.maybeThrowPrepareError();
            return;
        }
        SessionController wrapper2 = this.wrapper;
        wrapper2.assertPrepared();
        String mimeType = wrapper2.trackGroups.get(this.groupIndex).getFormat(0).sampleMimeType;
        StringBuilder sb = new StringBuilder(TagErrorMessages.expectedLength(60, mimeType));
        sb.append("Unable to bind a sample queue to TrackGroup with mime type ");
        sb.append(mimeType);
        sb.append(".");
        throw new SampleQueueBindingException(sb.toString());
    }

    @Override
    public final int skipData(long positionUs) {
        HlsMediaChunk hlsMediaChunk;
        // Unbound streams, including -3, skip nothing, and a pending reset also skips nothing.
        if (!isBound()) {
            return 0;
        }
        int i = this.queueIndex;
        SessionController wrapper = this.wrapper;
        if (wrapper.isPendingReset()) {
            return 0;
        }
        SampleQueue sampleQueue = wrapper.sampleQueues[i];
        int skipCount = sampleQueue.getSkipCount(positionUs, wrapper.loadingFinished);
        ArrayList<HlsMediaChunk> mediaChunks = wrapper.mediaChunks;
        // previous ends up as the last chunk in the list, or null when the list is empty.
        Object previous = null;
        if (mediaChunks != null) {
            if (!mediaChunks.isEmpty()) {
                previous = mediaChunks.get(mediaChunks.size() - 1);
            }
        } else {
            Iterator<HlsMediaChunk> it = mediaChunks.iterator();
            if (it.hasNext()) {
                do {
                    previous = it.next();
                } while (it.hasNext());
            }
        }
        hlsMediaChunk = (HlsMediaChunk) previous;
        // While the last chunk is unpublished, the skip is capped so the read position cannot pass
        // that chunk's first sample. For example, skipCount 10, readIndex 40 and first sample
        // index 45 give min(10, 5) = 5.
        if (hlsMediaChunk != null && !hlsMediaChunk.published) {
            int readIndex = sampleQueue.getReadIndex();
            skipCount = Math.min(skipCount, hlsMediaChunk.getFirstSampleIndex(i) - readIndex);
        }
        sampleQueue.skip(skipCount);
        return skipCount;
    }

    public final void bindSampleQueue() {
        // A second call fails this check, since binding is accepted only from -1.
        ForegroundFlags.checkState(this.queueIndex == -1);
        SessionController wrapper = this.wrapper;
        wrapper.assertPrepared();
        wrapper.sampleQueueTrackIndices.getClass();
        int[] trackIndices = wrapper.sampleQueueTrackIndices;
        int group = this.groupIndex;
        int index = trackIndices[group];
        if (index != -1) {
            // Each queue can be claimed by only one stream; a second stream mapped to the same
            // index gets -2, which later surfaces as SampleQueueBindingException.
            if (!wrapper.sampleQueueClaimed[index]) {
                wrapper.sampleQueueClaimed[index] = true;
            } else {
                index = -2;
            }
        } else if (wrapper.optionalTrackGroups.contains(wrapper.trackGroups.get(group))) {
            index = -3;
        } else {
            index = -2;
        }
        this.queueIndex = index;
    }

    public final boolean isBound() {
        int i = this.queueIndex;
        return (i == -1 || i == -3 || i == -2) ? false : true;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        if (this.queueIndex == -3) {
            // Flag 4 is the end-of-stream buffer flag and -4 means a buffer was read, so an
            // optional unbound group reports end of stream at once.
            decoderInputBuffer.setFlags(4);
            return -4;
        } else if (!isBound()) {
            // -3 means nothing was read.
            return -3;
        } else {
            int sampleQueueIndex = this.queueIndex;
            SessionController wrapper = this.wrapper;
            if (wrapper.isPendingReset()) {
                return -3;
            }
            ArrayList<HlsMediaChunk> arrayList = wrapper.mediaChunks;
            if (!arrayList.isEmpty()) {
                // Find the first chunk whose samples are still held by a claimed sample queue.
                int discardIndex = 0;
                // The scan stops at the second-to-last chunk at the latest, so the last chunk is
                // always kept. Every chunk before the stopping point is then removed from the
                // shared list.
                chunkLoop:
                while (discardIndex < arrayList.size() - 1) {
                    int uid = arrayList.get(discardIndex).uid;
                    int length = wrapper.sampleQueues.length;
                    for (int queue = 0; queue < length; queue++) {
                        if (wrapper.sampleQueueClaimed[queue] && wrapper.sampleQueues[queue].peekSourceId() == uid) {
                            break chunkLoop;
                        }
                    }
                    discardIndex++;
                }
                int version = Util.SDK_INT;
                if (discardIndex > arrayList.size() || discardIndex < 0) {
                    throw new IllegalArgumentException();
                }
                if (discardIndex != 0) {
                    arrayList.subList(0, discardIndex).clear();
                }
                Chunk chunk = arrayList.get(0);
                Format trackFormat = chunk.trackFormat;
                // A format-changed event fires only when the head chunk's format differs from the
                // last reported one. Its media end time is the library's unset-time constant.
                if (!trackFormat.equals(wrapper.downstreamFormat)) {
                    MediaSourceEventListener.EventDispatcher eventDispatcher = wrapper.eventDispatcher;
                    long mediaTimeMs = eventDispatcher.usToMs(chunk.startTimeUs);
                    eventDispatcher.downstreamFormatChanged(new MediaLoadData(1, wrapper.trackType, trackFormat, chunk.trackSelectionReason, chunk.trackSelectionData, mediaTimeMs, -9223372036854775807L));
                }
                wrapper.downstreamFormat = trackFormat;
            }
            // Samples are read only when the list is empty or its head chunk is published;
            // otherwise the result is -3, meaning nothing was read.
            if (arrayList.isEmpty() || arrayList.get(0).published) {
                int result = wrapper.sampleQueues[sampleQueueIndex].read(formatHolder, decoderInputBuffer, readFlags, wrapper.loadingFinished);
                // -5 means a format was read instead of a sample.
                if (result == -5) {
                    Format format = (Format) formatHolder.format;
                    format.getClass();
                    // For the primary queue, the format is merged with the manifest format of the
                    // chunk whose uid equals the queue's next source id. When no chunk matches,
                    // defaultFormat is used.
                    if (sampleQueueIndex == wrapper.primaryTrackGroupIndex) {
                        int writeIndex = (int) wrapper.sampleQueues[sampleQueueIndex].peekSourceId();
                        int chunkIndex;
                        for (chunkIndex = 0; chunkIndex < arrayList.size() && arrayList.get(chunkIndex).uid != writeIndex; chunkIndex++) {
                        }
                        Format manifestFormat;
                        if (chunkIndex < arrayList.size()) {
                            manifestFormat = arrayList.get(chunkIndex).trackFormat;
                        } else {
                            manifestFormat = wrapper.defaultFormat;
                            manifestFormat.getClass();
                        }
                        format = format.withManifestFormatInfo(manifestFormat);
                    }
                    formatHolder.format = format;
                }
                return result;
            }
            return -3;
        }
    }

    @Override
    public final boolean isReady() {
        // A group with no queue is always ready, because its reads return end of stream
        // immediately.
        if (queueIndex == -3) {
            return true;
        }
        if (isBound() && !wrapper.isPendingReset() && wrapper.sampleQueues[queueIndex].isReady(wrapper.loadingFinished)) {
            return true;
        }
        return false;
    }
}
