/*
 * Stand-in for androidx.camera.core.streamsharing.VirtualCameraControl of CameraX (not served):
 * called members only.
 */
package androidx.camera.core.streamsharing;

import com.google.common.util.concurrent.ListenableFuture;

public final class VirtualCameraControl {
    /** CameraX's step that continues with future once the previous step is done. */
    public static ListenableFuture b(ListenableFuture future, Void previous) {
        return future;
    }
}
