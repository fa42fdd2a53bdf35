/*
 * Stand-in for androidx.camera.core.impl.CameraStateRegistry of CameraX (not served): called
 * members only.
 */
package androidx.camera.core.impl;

public final class CameraStateRegistry {
    public interface OnConfigureAvailableListener {
        void onConfigureAvailable();
    }

    private CameraStateRegistry() {
    }
}
