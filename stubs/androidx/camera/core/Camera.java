/*
 * Stand-in for androidx.camera.core.Camera of CameraX (not served): what bindToLifecycle returns.
 */
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();
}
