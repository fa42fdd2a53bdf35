/*
 * Stand-in for androidx.camera.core.impl.CameraRepository of CameraX (not served): called members
 * only.
 */
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraRepository {
    private final Object camerasLock = new Object();
    private CallbackToFutureAdapter.Completer<?> deinitCompleter;

    /** Keeps the completer that is told when the cameras are released; returns its tag. */
    public static Object b(CameraRepository repository, CallbackToFutureAdapter.Completer<?> completer) {
        synchronized (repository.camerasLock) {
            repository.deinitCompleter = completer;
        }
        return "CameraRepository-deinit";
    }
}
