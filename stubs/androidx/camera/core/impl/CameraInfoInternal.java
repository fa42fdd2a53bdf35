/*
 * Stand-in for androidx.camera.core.impl.CameraInfoInternal of CameraX (not served).
 */
package androidx.camera.core.impl;

import androidx.camera.core.CameraInfo;

public interface CameraInfoInternal extends CameraInfo {
    String getCameraId();
}
