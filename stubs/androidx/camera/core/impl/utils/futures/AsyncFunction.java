/*
 * Stand-in for androidx.camera.core.impl.utils.futures.AsyncFunction of CameraX (not served): a
 * step that turns a value into a future result.
 */
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
