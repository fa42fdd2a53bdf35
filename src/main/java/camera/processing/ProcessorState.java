package camera.processing;

import android.graphics.Bitmap;

import java.util.List;

import camera.analysis.CameraFrameMetaInfo;

/**
 * Phase and listener of a frame processor. The phase is set by the processor's owner as well as by
 * the processor itself; only frames that arrive while running are processed.
 */
public abstract class ProcessorState {

    public enum ProcessorPhase {
        beforeInitialize,
        initialized,
        running,
        paused,
        stopped
    }

    /**
     * Receives the faces found in one frame (a list of camera.detection.FaceDetection) and the
     * frame they were found in.
     */
    public interface ProcessorListener {
        void onResult(List faces, ProcessorResult result);
    }

    /** One processed frame: its bitmap and its meta info. */
    public static final class ProcessorResult {
        public final Bitmap bitmap;
        public final CameraFrameMetaInfo frame;

        public ProcessorResult(Bitmap bitmap, CameraFrameMetaInfo frame) {
            this.bitmap = bitmap;
            this.frame = frame;
        }
    }

    public volatile ProcessorPhase phase = ProcessorPhase.beforeInitialize;

    public volatile ProcessorListener listener;
}
