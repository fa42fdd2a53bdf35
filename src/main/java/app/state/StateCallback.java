package app.state;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import app.auth.EngineEventHandler;
import app.auth.FaceAuthErrorCallback;
import app.auth.ReactRunnable;
import app.dispatch.DispatchRunnable;
import app.motion.StepMotionSensorListener;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.FrameUsageDeassertCallback;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.UsageAssertCallback;

/**
 * Deferred state changes, chosen by kind. Kind 3 settles a usage acquisition that was already in
 * place. Kind 6 ends walking once the step sensor has been quiet. Kind 16 starts the registration
 * camera of a fragment once the camera is ready: the preview and the frame analysis usages are
 * asserted and the analyzer starts.
 */
public final class StateCallback implements Runnable {
    public final Object target;
    public final int kind;

    public StateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((Promise) target).resolve(true);
                return;
            case 6: {
                final StepMotionSensorListener listener = (StepMotionSensorListener) target;
                final long now = System.currentTimeMillis();
                listener.latestWalkingEvent = listener.new WalkingEvent(now, false);
                final WritableMap params = Arguments.createMap();
                params.putDouble("timestamp", (double) now);
                params.putBoolean("walking", false);
                DZDefaultEventEmitterModule.sendEvent("onWalkingMotionDetected", params);
                return;
            }
            default: {
                final RegistrationCameraFragment fragment = (RegistrationCameraFragment) target;
                if (!fragment.running) {
                    return;
                }
                if (fragment.previewBinding != null && !fragment.previewBinding.asserted) {
                    fragment.previewBinding.assertAsync(new FrameUsageDeassertCallback(fragment, 1), new ReactRunnable(0),
                            new FaceAuthErrorCallback(fragment, 4));
                }
                if (fragment.cameraHandle != null && !fragment.cameraHandle.asserted) {
                    fragment.cameraHandle.assertAsync(new UsageAssertCallback(fragment, 0), new DispatchRunnable(fragment, -1),
                            new EngineEventHandler(fragment, -1));
                }
                fragment.analyzer.start(fragment.getContext(), false);
            }
        }
    }
}
