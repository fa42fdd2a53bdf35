/*
 * Stand-in for androidx.camera.core.ImageInfo of CameraX (androidx.camera:camera-core, not served):
 * the rotation and timestamp of one frame of the stand-in camera.
 */
package androidx.camera.core;

public interface ImageInfo {
    long getTimestamp();

    int getRotationDegrees();
}
