package app.dispatch;

import camera.analysis.CameraRuntime;

/**
 * A request for the camera's exclusive usage lock; it runs onAcquired once the lock is granted.
 */
public final class AcquireTask implements Runnable {
    public final int kind;
    public final CameraRuntime camera;
    public final Runnable onAcquired;

    public AcquireTask(int kind, CameraRuntime camera, Runnable onAcquired) {
        this.kind = kind;
        this.camera = camera;
        this.onAcquired = onAcquired;
    }

    @Override
    public void run() {
        if (onAcquired != null) {
            onAcquired.run();
        }
    }
}
