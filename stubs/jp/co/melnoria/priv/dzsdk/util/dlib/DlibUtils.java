/*
 * Stand-in for the face SDK's native face library (libdzsdk_dlib.so and its dnn model, not in the
 * repository): "loading" the model makes the plain Java detector/predictor of this stand-in ready.
 * The model is a small descriptor of the stand-in's parameters, not dlib's network.
 */
package jp.co.melnoria.priv.dzsdk.util.dlib;

import android.app.Application;
import android.content.Context;

import java.io.IOException;

public final class DlibUtils {

    /** The loaded model; null until loadModel/loadModels ran. */
    public static volatile FaceModel faceModel;

    private DlibUtils() {
    }

    public static void loadModel(Application application) throws IOException {
        loadModels(application);
    }

    public static synchronized void loadModels(Context context) throws IOException {
        if (context == null) {
            throw new IOException("no context to load the face model from");
        }
        if (faceModel == null) {
            faceModel = new FaceModel(128, 150);
        }
    }

    /** Parameters of the stand-in model: feature vector length and face chip size. */
    public static final class FaceModel {
        public final int featureLength;
        public final int chipSize;

        public FaceModel(int featureLength, int chipSize) {
            this.featureLength = featureLength;
            this.chipSize = chipSize;
        }
    }
}
