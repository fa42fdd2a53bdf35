/*
 * Stand-in for androidx.camera.camera2.interop.Camera2CameraControl of CameraX (camera-camera2, not
 * served): called members only. The stand-in camera has no capture session to configure.
 */
package androidx.camera.camera2.interop;

public final class Camera2CameraControl {
    /** CameraX's session-update step; the stand-in camera has no session, so nothing is done. */
    public static void d(Camera2CameraControl control) {
    }
}
