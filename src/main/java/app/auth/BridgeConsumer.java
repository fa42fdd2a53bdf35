/*
 * Adapts one stored target to a Consumer, with the mode choosing how the received value and the
 * target meet. The choices are passing the target Activity into a received Consumer, forwarding or
 * logging a Throwable, pushing a PointF as an [x, y] array into a WritableArray, or handing
 * strings to FaceAuthHandlerImpl. The target's type must match the mode it was built with.
 */
package app.auth;

import android.app.Activity;
import android.graphics.PointF;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;

import java.util.function.Consumer;
import java.util.logging.Logger;

import app.veldatia.LogSink;
import app.veldatia.TransitionCompletion;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

public final class BridgeConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public BridgeConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The tag is not kept; this form selects mode 1, where the consumer may be null and errors are
     * then dropped.
     */
    public BridgeConsumer(String tag, Consumer consumer) {
        this.mode = 1;
        this.target = consumer;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                ((Consumer) o).accept((Activity) target);
                return;
            case 1:
                Throwable error = (Throwable) o;
                Consumer consumer = (Consumer) target;
                if (consumer != null) {
                    consumer.accept(error);
                    return;
                }
                return;
            case 2:
                Throwable failure = (Throwable) o;
                // The engine's logger must be a LogSink for this cast; the empty array means no
                // format arguments.
                BackgroundStateListener listener = (BackgroundStateListener) target;
                ((LogSink) listener.engine.logger()).logError("pauseEngineEnteringBackground error: " + failure.getLocalizedMessage(), new Object[0]);
                return;
            case 3:
                PointF pointF = (PointF) o;
                // For a point at (12.5, 40.0) this builds [12.5, 40.0] and nests it as one element
                // of the target array.
                WritableArray array =
                        Arguments.fromArray(new double[]{pointF.x, pointF.y});
                ((WritableArray) target).pushArray(array);
                return;
            case 4:
                ((TransitionCompletion) target).accept((Throwable) o, Boolean.FALSE);
                return;
            case 5:
                Throwable cause = (Throwable) o;
                Logger logger = RegistrationCameraFragment.LOG;
                RegistrationCameraFragment fragment = (RegistrationCameraFragment) target;
                fragment.log("previewUsage.deassertUsage failed: " + cause);
                return;
            default:
                FaceAuthHandlerImpl.handleValues((FaceAuthHandlerImpl) target, (String[]) o);
        }
    }
}
