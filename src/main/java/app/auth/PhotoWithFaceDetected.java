/*
 * A value holder pairing a photo with its face detections, a float feature vector and an image
 * data URL. All fields are public and mutable, and the int constructor leaves them null. equals
 * and hashCode cover all four fields, with the vector compared by content through Arrays.equals
 * and Arrays.hashCode rather than by array identity.
 */
package app.auth;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

import camera.detection.FaceDetection;

public final class PhotoWithFaceDetected {

    public Bitmap photo;

    public List<FaceDetection> detectionResult;

    public float[] featureVector;

    public String imageDataUrl;

    public PhotoWithFaceDetected() {
        throw null;
    }

    public PhotoWithFaceDetected(int i) {}

    @Override public boolean equals(final Object o) {
        if (o == this) return true; else if (!(o instanceof PhotoWithFaceDetected)) return false;

        final PhotoWithFaceDetected that = (PhotoWithFaceDetected) o;

        if (!(this.photo == null ? that.photo != null : !this.photo.equals(that.photo))) if (!(this.detectionResult == null ? that.detectionResult != null : !this.detectionResult.equals(that.detectionResult))) if (Arrays.equals(this.featureVector, that.featureVector))
            if (!(this.imageDataUrl == null ? that.imageDataUrl != null : !this.imageDataUrl.equals(that.imageDataUrl))) return true;
            else return false;
        else return false;
        else return false;
        else return false;
    }

    @Override public int hashCode() {
        int hashCode = 1;

        hashCode = hashCode * 59 + (photo == null ? 43 : photo.hashCode());
        hashCode = hashCode * 59 + (detectionResult == null ? 43 : detectionResult.hashCode());
        // Arrays.hashCode returns 0 for a null array, so a null feature vector adds 0 here rather
        // than the 43 used for the other null fields.
        hashCode = hashCode * 59 + Arrays.hashCode(featureVector);
        hashCode = hashCode * 59 + (imageDataUrl == null ? 43 : imageDataUrl.hashCode());

        return hashCode;
    }

    @Override public String toString() {
        return "PhotoWithFaceDetected("
                + "photo=" + photo + ", "
                + "detectionResult=" + detectionResult + ", "
                + "featureVector=" + Arrays.toString(featureVector) + ", "
                + "imageDataUrl=" + imageDataUrl
                + ")";
    }
}
