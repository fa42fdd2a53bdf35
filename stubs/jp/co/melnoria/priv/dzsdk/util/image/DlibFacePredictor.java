/*
 * Stand-in for the face SDK's native dlib shape predictor and face recognition network
 * (libdzsdk_dlib.so and its dnn model, not in the repository). The feature vector is the face
 * region's luminance on a 16x8 grid, mean-removed and scaled to unit length; the face chip is the
 * face region scaled to the model's chip size, as PNG. Computed from the pixels it is given.
 */
package jp.co.melnoria.priv.dzsdk.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import face.ImageData;
import face.registration.DetectedFace;
import face.registration.FaceBox;
import jp.co.melnoria.priv.dzsdk.util.dlib.DlibUtils;

public final class DlibFacePredictor {

    private DlibFacePredictor() {
    }

    public static DetectedFace predict(int[] pixels, int width, int height, FaceBox box, Context context) {
        final ImageData data = extractFeatures(pixels, width, height, box, DlibUtils.faceModel);
        return new DetectedFace(box, data.featureVector, data.imageBytes);
    }

    public static ImageData extractFeatures(int[] pixels, int width, int height, FaceBox box, DlibUtils.FaceModel model) {
        if (model == null) {
            throw new IllegalStateException("face model is not loaded");
        }
        final int x0 = clamp((int) box.origin.x, 0, width - 1);
        final int y0 = clamp((int) box.origin.y, 0, height - 1);
        final int x1 = clamp((int) (box.origin.x + box.width), x0 + 1, width);
        final int y1 = clamp((int) (box.origin.y + box.height), y0 + 1, height);
        final int cols = 8;
        final int rows = model.featureLength / cols;
        final float[] vector = new float[model.featureLength];
        double mean = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                final int px = x0 + (int) ((c + 0.5) * (x1 - x0) / cols);
                final int py = y0 + (int) ((r + 0.5) * (y1 - y0) / rows);
                final float luma = luma(pixels[py * width + px]);
                vector[r * cols + c] = luma;
                mean += luma;
            }
        }
        mean /= vector.length;
        double norm = 0;
        for (int i = 0; i < vector.length; i++) {
            vector[i] -= (float) mean;
            norm += vector[i] * vector[i];
        }
        norm = Math.sqrt(norm);
        if (norm > 0) {
            for (int i = 0; i < vector.length; i++) {
                vector[i] /= (float) norm;
            }
        }
        final int w = x1 - x0;
        final int h = y1 - y0;
        final int[] crop = new int[w * h];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, (y0 + y) * width + x0, crop, y * w, w);
        }
        final Bitmap region = Bitmap.createBitmap(crop, w, h, Bitmap.Config.ARGB_8888);
        final Bitmap chip = Bitmap.createScaledBitmap(region, model.chipSize, model.chipSize, true);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        chip.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ImageData(vector, png.toByteArray());
    }

    private static float luma(int argb) {
        return (0.299f * ((argb >> 16) & 0xff) + 0.587f * ((argb >> 8) & 0xff) + 0.114f * (argb & 0xff)) / 255f;
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
