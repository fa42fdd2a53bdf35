/*
 * Stand-in for androidx.camera.core.SurfaceOutput of CameraX (not served): called members only.
 */
package androidx.camera.core;

public interface SurfaceOutput {
    void close();
}
