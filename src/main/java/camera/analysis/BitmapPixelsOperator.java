/*
 * Lazily fills a pixel buffer: used as an AtomicReference update function, it returns an existing
 * int array unchanged and only reads the source bitmap's ARGB pixels into a new array when the
 * current value is null.
 */
package camera.analysis;

import android.graphics.Bitmap;

import java.util.function.UnaryOperator;

import camera.processing.ProcessorState;

public final class BitmapPixelsOperator implements UnaryOperator {
    public final ProcessorState.ProcessorResult source;

    public BitmapPixelsOperator(ProcessorState.ProcessorResult source) {
        this.source = source;
    }

    @Override
    public Object apply(Object current) {
        int[] pixels = (int[]) current;
        int[] result;
        if (pixels == null) {
            Bitmap bitmap = this.source.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Length is width times height, e.g. a 640x480 bitmap gives 307200 ints; the stride
            // equals width, so rows are packed with no gaps.
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            result = pixels;
        } else {
            result = pixels;
        }
        return result;
    }
}
