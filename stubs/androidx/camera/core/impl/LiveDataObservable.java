/*
 * Stand-in for androidx.camera.core.impl.LiveDataObservable of CameraX (not served): an observable
 * value; fetchData gives the current value.
 */
package androidx.camera.core.impl;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class LiveDataObservable<T> implements Observable<T> {
    private volatile T value;

    public ListenableFuture<T> fetchData() {
        return Futures.immediateFuture(value);
    }
}
