/*
 * Stand-in for androidx.camera.core.processing.DefaultSurfaceProcessor of CameraX (not served):
 * the stand-in camera draws no surfaces, so the processor only keeps its dynamic range.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;

public final class DefaultSurfaceProcessor {
    public final DynamicRange dynamicRange;

    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }
}
