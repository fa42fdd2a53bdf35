/*
 * Stand-in for CameraX's androidx.camera.core.resolutionselector.ResolutionFilter (CameraX is not
 * served): orders or narrows the output sizes a camera use case may pick from.
 */
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
