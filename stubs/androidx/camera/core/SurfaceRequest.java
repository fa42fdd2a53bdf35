/*
 * Stand-in for androidx.camera.core.SurfaceRequest of CameraX (not served): the stand-in camera
 * hands each preview frame to the preview's surface provider as a request holding the bitmap.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

public final class SurfaceRequest {
    private final Bitmap frame;

    public SurfaceRequest(Bitmap frame) {
        this.frame = frame;
    }

    /** The frame to show (stand-in only; the real request carries a Surface). */
    public Bitmap getFrame() {
        return frame;
    }

    /** The stand-in camera needs no surface: declining always succeeds. */
    public boolean willNotProvideSurface() {
        return true;
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    /** How the frames sent for a request are transformed. */
    public static final class TransformationInfo {
    }
}
