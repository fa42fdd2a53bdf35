/*
 * Turns face-detection results into a direct face registration, accepting at most one frame per
 * 100 ms of frame time. Each accepted frame raises the checklist's frameCount. On the fifth
 * accepted frame, the frame's bitmap and its converted detections are registered through the
 * engine's checklist, the count resets and the pending frame usage is deasserted. All counters
 * live in the checklist.
 */
package app.auth;

import android.graphics.Bitmap;

import java.util.List;
import java.util.stream.Collectors;

import camera.analysis.CameraFrameMetaInfo;
import camera.analysis.CameraRuntime;
import camera.processing.ProcessorState;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

public final class FaceDetectionListener implements ProcessorState.ProcessorListener {

    public final AuthEngineImpl.PreflightChecklist checklist;
    public final DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback;

    public FaceDetectionListener(final AuthEngineImpl.PreflightChecklist checklist_, final DZEnginePreflightChecklist.DirectFaceRegistrationCallback cb) {
        checklist = checklist_;
        callback = cb;
    }

    @Override public void onResult(final List faces, final ProcessorState.ProcessorResult result) {
        final CameraFrameMetaInfo frame = result.frame;

        // Example: with the last accepted time at 1000, a frame at 1100 is dropped (a difference
        // of 100 is not above 100), while 1101 is accepted and becomes the new last time.
        if (frame.timestamp - checklist.lastDetectionTime.get() > 100L) {

            checklist.lastDetectionTime.set(frame.timestamp);

            checklist.frameCount += 1;
            // "> 4" means the fifth accepted frame triggers registration. A frame without a bitmap
            // still resets the count and ends the capture.
            if (checklist.frameCount > 4) {

                Bitmap bitmap = result.bitmap;
                if (bitmap != null) {
                    final AuthEngineImpl.PreflightChecklist target = checklist.engine.checklist;
                    List detections = (List) faces.stream().map(new ConversionFunction(0)).collect(Collectors.toList());
                    Bitmap[] bitmaps = { bitmap };

                    target.registerFaceDirectly(callback, detections, bitmaps);
                }

                checklist.frameCount = 0;

                final CameraRuntime.CameraSession.FrameAnalysisPipeline.FrameUsage deassertable = checklist.pendingCapture.get();
                // Only a usage that is still asserted is deasserted, and captureDone is set only
                // in that case.
                if (deassertable != null && deassertable.asserted) {
                    deassertable.deassertUsage(new ReactRunnable(0), new FaceAuthErrorHandler(0));
                    checklist.captureDone.set(true);
                }
            }
        }
    }
}
