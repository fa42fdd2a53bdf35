/*
 * Maps by mode: mode 0 turns a FaceDetection into its bounding-box area, width times height as a
 * boxed int, and any other mode turns a HeadDirection into its string form.
 */
package app.auth;

import camera.detection.FaceDetection;
import camera.direction.HeadDirection;
import face.registration.FaceBox;

import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int mode;

    public MappingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    FaceBox box = ((FaceDetection) o).getBoundingBox();
                    return box.width * box.height;
                }
            default:
                return ((HeadDirection) o).toString();
        }
    }
}
