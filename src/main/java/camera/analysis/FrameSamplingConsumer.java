/*
 * Samples frames by time: a frame whose timestamp is at least the runtime's minIntervalMillis
 * after the last sampled one is tracked in FrameStore under its frame id and becomes the new
 * reference; other frames are ignored.
 */
package camera.analysis;

import androidx.camera.core.ImageProxy;

import java.util.function.BiConsumer;

import reactutil.FrameStore;

public final class FrameSamplingConsumer implements BiConsumer {
    public final CameraRuntime.ThrottleState sampler;

    public FrameSamplingConsumer(CameraRuntime.ThrottleState sampler) {
        this.sampler = sampler;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        CameraFrameMetaInfo meta = (CameraFrameMetaInfo) obj;
        ImageProxy imageProxy = (ImageProxy) obj2;
        CameraRuntime.ThrottleState sampler = this.sampler;
        long now = meta.timestamp;
        // lastTimestamp lives in the shared ThrottleState, so every consumer built on the same
        // state shares one sampling clock.
        if (now - sampler.lastTimestamp >= sampler.runtime.minIntervalMillis) {
            sampler.lastTimestamp = now;
            FrameStore.instance.track(imageProxy, meta.frameId);
        }
    }
}
