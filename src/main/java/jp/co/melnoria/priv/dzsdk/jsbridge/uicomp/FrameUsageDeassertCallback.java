/*
 * Runnable for camera usage outcomes. Mode 0 logs that frame analysis usage was released, enqueues
 * DispatchCallback(handle, 4) on the fragment's camera handle, and logs that handle as disposed.
 * Any other mode only logs a successful preview assert. RegistrationCameraFragment passes mode 0
 * as the success callback when it releases its camera handle.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import app.auth.DispatchCallback;

import camera.analysis.CameraRuntime;

public final class FrameUsageDeassertCallback implements Runnable {
    // selects which of the two callbacks this instance runs as
    public final int mode;
    public final RegistrationCameraFragment fragment;

    public FrameUsageDeassertCallback(RegistrationCameraFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        final RegistrationCameraFragment fragment = this.fragment;
        switch (this.mode) {
            default:
            {
                fragment.log("previewUsage.assertUsage succeeded");
                break;
            }
            case 0:
            {
                fragment.log("frameAnalysisUsage.deassertUsage succeeded");
                // Reads the handle when the callback runs, not when it is built, so the fragment
                // must still hold it at that point.
                final CameraRuntime.CameraSession.CameraHandle handle = fragment.cameraHandle;
                handle.enqueue(new DispatchCallback(handle, 4));
                // The identity hash shows in the log which handle instance was disposed.
                fragment.log("frameAnalysisUsage@" +
                        System.identityHashCode(fragment.cameraHandle) + " disposed");
                break;
            }
        }
    }
}
