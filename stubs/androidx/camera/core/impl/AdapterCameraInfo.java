/*
 * Stand-in for androidx.camera.core.impl.AdapterCameraInfo of CameraX (not served): called members
 * only. The stand-in camera has no zoom, so a zoom state is passed on as it is.
 */
package androidx.camera.core.impl;

import android.util.Range;

import androidx.camera.core.ZoomState;

public final class AdapterCameraInfo {
    /** CameraX's mapping of a zoom state into the allowed zoom range. */
    public static Object b(Range range, ZoomState state) {
        return state;
    }
}
