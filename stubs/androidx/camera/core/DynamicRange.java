/*
 * Stand-in for androidx.camera.core.DynamicRange of CameraX (not served): called members only.
 */
package androidx.camera.core;

public final class DynamicRange {
    public static final DynamicRange SDR = new DynamicRange();

    private DynamicRange() {
    }
}
