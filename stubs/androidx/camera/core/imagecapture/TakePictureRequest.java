/*
 * Stand-in for androidx.camera.core.imagecapture.TakePictureRequest of CameraX (not served):
 * called members only.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

/**
 * Holds only the on-disk callback; CameraX's request also carries the capture settings.
 */
public final class TakePictureRequest {
    private final ImageCapture.OnImageSavedCallback onDiskCallback;

    public TakePictureRequest(ImageCapture.OnImageSavedCallback onDiskCallback) {
        this.onDiskCallback = onDiskCallback;
    }

    public ImageCapture.OnImageSavedCallback getOnDiskCallback() {
        return onDiskCallback;
    }
}
