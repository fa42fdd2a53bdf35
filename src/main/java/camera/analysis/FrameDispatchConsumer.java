/*
 * Receives each analyzed frame with its metadata and routes it by kind. Kind 0 throttles frames
 * for a session's analysis pipeline by timestamp, then tracks the accepted frame in FrameStore,
 * hands it to the recorder and fans it out to every registered listener. Any other kind passes the
 * image straight to a registration fragment's analyzer with no throttling.
 */
package camera.analysis;

import androidx.camera.core.ImageProxy;

import java.util.function.BiConsumer;

import reactutil.FrameStore;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;

public final class FrameDispatchConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public FrameDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        int i = this.kind;
        CameraFrameMetaInfo meta = (CameraFrameMetaInfo) obj;
        ImageProxy imageProxy = (ImageProxy) obj2;
        switch(i) {
            case 0:
                CameraRuntime.CameraSession.FrameAnalysisPipeline p = (CameraRuntime.CameraSession.FrameAnalysisPipeline) this.target;
                p.getClass();
                long now = meta.timestamp;
                // A frame passes only when at least minIntervalMillis has elapsed since the last
                // accepted one, e.g. with 200 and lastCapture 1000, a frame at 1150 is dropped and
                // one at 1200 is accepted and becomes the new reference.
                if (now - p.lastCapture >= p.session.runtime.minIntervalMillis) {
                    p.lastCapture = now;
                    FrameStore.instance.track(imageProxy, meta.frameId);
                    p.recorder.process(imageProxy,meta,true);
                    for (BiConsumer<CameraFrameMetaInfo, ImageProxy> listener : p.listeners) {
                        listener.accept(meta, imageProxy);
                    }
                }
                break;
            default:
                RegistrationCameraFragment t = (RegistrationCameraFragment) this.target;
                t.analyzer.analyze(imageProxy);
                break ;
        }
    }
}
