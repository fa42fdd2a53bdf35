/*
 * Bridges CameraX frame analysis to the face registration stage machine. The first start call
 * builds a FrameProcessor whose listener filters the detected faces and hands them, with the frame
 * bitmap, to the shared RegistrationState. Later start calls reuse that processor, resume it if it
 * is paused and re-enable analysis. analyze drops every frame until start has set analysisEnabled.
 * After that it wraps each frame's size, rotation and arrival time in metadata and passes it to
 * the processor.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import camera.analysis.CameraFrameMetaInfo;
import camera.analysis.FilterPredicate;

import camera.processing.FrameProcessor;
import camera.processing.ProcessorState;

import face.registration.RegistrationStage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public final class FaceRegistrationCameraFrameAnalyzer implements ImageAnalysis.Analyzer {

    /**
     * analyze reads this gate on each frame; it is atomic so the flag can be set and read from
     * different threads.
     */
    public final AtomicBoolean analysisEnabled = new AtomicBoolean(false);
    public final RegistrationState state;
    /**
     * Null until the first start call, and analyze skips frames while it is null.
     */
    public FrameProcessor processor;

    public FaceRegistrationCameraFrameAnalyzer(RegistrationState state) {
        super();
        this.state = state;
    }

    public final void start(Context context, boolean usePredictedChip) {
        if (processor == null) {
            final ProcessorState.ProcessorListener listener = new ProcessorState.ProcessorListener() {
                @Override
                public final void onResult(List faces, ProcessorState.ProcessorResult result) {
                    // Faces pass FilterPredicate(1) before reaching the state. The state then
                    // waits on zero remaining faces, captures on one, and retakes on several.
                    List faceFiltered = (List) faces.stream()
                            .filter(new FilterPredicate(1))
                            .collect(Collectors.toList());
                    Bitmap bitmap = result.bitmap;
                    RegistrationState state = FaceRegistrationCameraFrameAnalyzer.this.state;
                    // Both branches drop results while the stage is Retake. The usePredictedChip
                    // value captured from start decides whether the state keeps the predicted chip
                    // or cuts its own crop.
                    if (usePredictedChip) {
                        if (state.stage != RegistrationStage.Retake) {
                            state.onFrame(faceFiltered, bitmap, true);
                        }
                    } else if (state.stage != RegistrationStage.Retake) {
                        state.onFrame(faceFiltered, bitmap, false);
                    }
                }
            };
            FrameProcessor processor = new FrameProcessor();
            // The phase is set before initialize and moves to running only if initialize leaves it
            // initialized; otherwise it keeps whatever phase initialize set.
            processor.phase = ProcessorState.ProcessorPhase.beforeInitialize;
            processor.listener = listener;
            this.processor = processor;
            processor.initialize();
            if (this.processor.phase == ProcessorState.ProcessorPhase.initialized) {
                this.processor.phase = ProcessorState.ProcessorPhase.running;
            }
        }
        // A paused processor is resumed here, so start also acts as a resume.
        if (this.processor.phase == ProcessorState.ProcessorPhase.paused) {
            if (this.processor.phase == ProcessorState.ProcessorPhase.paused) {
                this.processor.phase = ProcessorState.ProcessorPhase.running;
            }
        }
        analysisEnabled.set(true);
    }

    @Override
    public void analyze(ImageProxy image) {
        if (analysisEnabled.get()) {
            // The frame is stamped with wall-clock time on arrival, before any processing.
            final long eventAt = System.currentTimeMillis();
            final FrameProcessor processor = this.processor;
            if (processor != null) {
                final int width = image.getWidth();
                final int height = image.getHeight();
                final int rotationDegrees = image.getImageInfo().getRotationDegrees();
                final CameraFrameMetaInfo metaInfo = new CameraFrameMetaInfo(0,
                        width, height, rotationDegrees, eventAt);
                processor.process(image, metaInfo, false);
            }
        }
    }
}
