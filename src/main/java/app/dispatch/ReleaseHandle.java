package app.dispatch;

import camera.analysis.CameraRuntime;
import jp.co.melnoria.dzsdk.api.ExclusiveCameraUsageLock;

/**
 * The exclusive usage lock of the camera, as handed to the caller that acquired it.
 */
public final class ReleaseHandle implements ExclusiveCameraUsageLock {
    public final CameraRuntime camera;
    public final int kind;

    public ReleaseHandle(CameraRuntime camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }
}
