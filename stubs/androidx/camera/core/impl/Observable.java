/*
 * Stand-in for androidx.camera.core.impl.Observable of CameraX (not served): called members only.
 */
package androidx.camera.core.impl;

public interface Observable<T> {
    interface Observer<T> {
        void onNewData(T value);

        void onError(Throwable t);
    }
}
