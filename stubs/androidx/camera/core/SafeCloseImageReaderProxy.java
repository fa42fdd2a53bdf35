/*
 * Stand-in for androidx.camera.core.SafeCloseImageReaderProxy of CameraX (not served): called
 * members only.
 */
package androidx.camera.core;

public final class SafeCloseImageReaderProxy {
    private volatile boolean closed;

    public void safeClose() {
        closed = true;
    }
}
