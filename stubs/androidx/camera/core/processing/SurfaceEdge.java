/*
 * Stand-in for androidx.camera.core.processing.SurfaceEdge of CameraX (not served): called members
 * only.
 */
package androidx.camera.core.processing;

public final class SurfaceEdge {
    private volatile boolean closed;

    public void close() {
        closed = true;
    }
}
