/*
 * Stand-in for androidx.camera.core.SurfaceProcessor of CameraX (not served): called members only.
 */
package androidx.camera.core;

public interface SurfaceProcessor {
    void onInputSurface(SurfaceRequest request);

    void onOutputSurface(SurfaceOutput surfaceOutput);
}
