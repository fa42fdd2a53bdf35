/*
 * Stand-in for androidx.camera.core.ImageProxy of CameraX (not served): one frame delivered by the
 * stand-in camera (ProcessCameraProvider), backed by a Bitmap instead of camera buffers.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    /** The frame as an ARGB_8888 bitmap (CameraX 1.3 ImageProxy.toBitmap()). */
    Bitmap toBitmap();

    @Override
    void close();
}
