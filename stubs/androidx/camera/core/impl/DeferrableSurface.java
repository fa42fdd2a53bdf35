/*
 * Stand-in for androidx.camera.core.impl.DeferrableSurface of CameraX (not served): a surface with
 * a use count. Called members only.
 */
package androidx.camera.core.impl;

public class DeferrableSurface {
    private int useCount;

    public synchronized void decrementUseCount() {
        useCount = Math.max(0, useCount - 1);
    }
}
