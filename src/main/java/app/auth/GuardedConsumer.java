/*
 * Kind 0 logs the message held in first through the AuthEngineImpl logger and forwards the error
 * to an optional consumer. Any other kind treats the argument as an analyzer and runs it on the
 * stored frame metadata and image. It keeps the caller from seeing any throw: the analyzer is
 * logged and the Throwable goes to the session runtime's reportFailure.
 */
package app.auth;

import androidx.camera.core.ImageProxy;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import camera.analysis.CameraFrameMetaInfo;
import camera.analysis.CameraRuntime;
import app.veldatia.LogSink;
import app.veldatia.Logger2;
import app.veldatia.Veldatia;

public final class GuardedConsumer implements Consumer {
    public final int kind;
    /**
     * Held as the shared base type; each kind casts it to what it needs, AuthEngineImpl for kind 0
     * and CameraRuntime.CameraSession otherwise, so the wrong pairing fails with
     * ClassCastException.
     */
    public final Veldatia.BaseVeldatia veldatia;
    public final Object first;
    public final Object second;

    public GuardedConsumer(Veldatia.BaseVeldatia baseVeldatia, Object obj, Object obj2, int i) {
        this.kind = i;
        this.veldatia = baseVeldatia;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                Logger2 logger = ((AuthEngineImpl) this.veldatia).logger();
                ((LogSink) logger).log((String) this.first, new Object[0]);
                Consumer consumer = (Consumer) this.second;
                if (consumer != null) {
                    consumer.accept(th);
                }
                return;
            }
            default: {
                CameraFrameMetaInfo cameraFrameMetaInfo = (CameraFrameMetaInfo) this.first;
                ImageProxy imageProxy = (ImageProxy) this.second;
                BiConsumer biConsumer = (BiConsumer) obj;
                CameraRuntime.CameraSession cameraSession = (CameraRuntime.CameraSession) this.veldatia;
                cameraSession.getClass();
                // An analyzer failure is logged and reported instead of propagated
                try {
                    biConsumer.accept(cameraFrameMetaInfo, imageProxy);
                } catch (Throwable th) {
                    Logger2 logger = cameraSession.logger();
                    ((LogSink) logger).log("Analysis Core Throws", new Object[]{biConsumer});
                    th.getMessage();
                    Arrays.toString(th.getStackTrace());
                    cameraSession.runtime.reportFailure(th);
                }
                return;
            }
        }
    }
}
