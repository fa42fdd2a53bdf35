/*
 * Stand-in for androidx.camera.core.ImageCapture of CameraX (not served): takePicture saves the
 * stand-in camera's latest frame as a JPEG file.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        final Bitmap frame = ProcessCameraProvider.latestFrame();
        Uri saved = null;
        if (frame != null) {
            try (FileOutputStream out = new FileOutputStream(options.file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                saved = Uri.fromFile(options.file);
            } catch (IOException ignored) {
                // Nothing saved: the result carries no uri.
            }
        }
        // When there is no frame yet or the write fails, onImageSaved is still called, with a null
        // uri; in CameraX a failed save goes to the callback's onError instead.
        final OutputFileResults results = new OutputFileResults(saved);
        executor.execute(() -> callback.onImageSaved(results));
    }
}
