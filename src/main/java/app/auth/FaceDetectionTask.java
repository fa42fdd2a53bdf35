/*
 * Finds faces in one frame by trying two sources in order and labelling which one produced the
 * result. Boxes from the supplied FaceDetection list are used whenever there are any. Only
 * otherwise are the raw pixels run through DlibFaceDetector and filtered by LargeFaceFilter.
 */
package app.auth;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import jp.co.melnoria.priv.dzsdk.util.image.DlibFaceDetector;

public final class FaceDetectionTask implements Function {
    public final List images;
    public final int[] pixels;
    public final int width;
    public final int height;
    public final ArrayList detectorNames;

    public FaceDetectionTask(List images, int[] pixels, int width, int height, ArrayList detectorNames) {
        this.images = images;
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.detectorNames = detectorNames;
    }

    public final Pair detectFaces() {
        List mlkitFaces = (List) this.images.stream().map(new ConversionFunction(0)).collect(Collectors.toList());
        if (!mlkitFaces.isEmpty()) {
            return Pair.create("mlkit", mlkitFaces);
        }
        int[] pixels = this.pixels;
        int width = this.width;
        int height = this.height;
        List dlibFaces = (List) DlibFaceDetector.detect(width, height, pixels)
                .stream()
                .filter(new LargeFaceFilter(width, height))
                .collect(Collectors.toList());
        if (!dlibFaces.isEmpty()) {
            // The label adds "mlkit" when detectorNames is non-empty, so an empty list gives
            // "dlib" and a list with any entry gives "mlkit dlib".
            return Pair.create(this.detectorNames.isEmpty() ? "dlib" : "mlkit dlib", dlibFaces);
        }
        // Both searches came up empty, so the returned list is the empty filtered list.
        return Pair.create("not detected", dlibFaces);
    }

    @Override // java.util.function.Function
    public final Object apply(Object o) {
        // The input is ignored; apply lets the task run where a Function taking Void is expected.
        Void ignored = (Void) o;
        return detectFaces();
    }
}
