/*
 * Stand-in for androidx.camera.core.processing.concurrent.DualSurfaceProcessor of CameraX (not
 * served): called members only.
 */
package androidx.camera.core.processing.concurrent;

public final class DualSurfaceProcessor {
    private volatile boolean released;

    public void release() {
        released = true;
    }
}
