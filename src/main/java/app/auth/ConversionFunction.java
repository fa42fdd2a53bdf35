/*
 * Maps stream items by mode: a FaceDetection to its bounding box, a PhotoWithFaceDetected to its
 * photo, a byte array to a standard Base64 string in mode 2, or through Codecs.encode in any other
 * mode.
 */
package app.auth;

import java.util.Base64;
import java.util.function.Function;

import jp.co.melnoria.dzsdk.common.Codecs;
import camera.detection.FaceDetection;

public final class ConversionFunction implements Function {
    public final int mode;

    public ConversionFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                return ((FaceDetection) o).getBoundingBox();
            case 1:
                return ((PhotoWithFaceDetected) o).photo;
            case 2:
                return Base64.getEncoder().encodeToString((byte[]) o);

            default:
                return Codecs.encode((byte[]) o);
        }
    }
}
