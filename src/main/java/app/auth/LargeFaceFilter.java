/*
 * Predicate over FaceBox objects that compares the box area with the frame area given at
 * construction against a 0.06 threshold; FaceDetectionTask applies it to detector boxes.
 */
package app.auth;

import face.registration.FaceBox;

import java.util.function.Predicate;

public final class LargeFaceFilter implements Predicate {
    public final int width;
    public final int height;

    public LargeFaceFilter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean test(Object o) {
        FaceBox faceBox = (FaceBox) o;
        return ((double) ((faceBox.width * faceBox.height) / (this.width * this.height))) > 0.06d;
    }
}
