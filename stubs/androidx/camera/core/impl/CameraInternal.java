/*
 * Stand-in for androidx.camera.core.impl.CameraInternal of CameraX (not served): called members
 * only.
 */
package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraInternal {
    ListenableFuture<Void> release();
}
