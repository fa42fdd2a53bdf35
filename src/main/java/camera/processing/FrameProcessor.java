/*
 * Turns camera frames into face detections while the inherited phase is running. process makes an
 * upright bitmap and then searches it, either on the calling thread or on a lazily made worker
 * pool. The busy flag allows one async search at a time. detectAndReport reads the pixels, asks
 * the detector for boxes, derives head directions for each box, and hands the list with the bitmap
 * and meta info to the listener. initialize only moves the phase from beforeInitialize to
 * initialized; nothing here sets running.
 */
package camera.processing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.camera.core.ImageProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import camera.analysis.CameraFrameMetaInfo;
import camera.detection.FaceDetection;
import camera.direction.HeadDirection;
import face.registration.FaceBox;
import jp.co.melnoria.priv.dzsdk.util.image.DlibFaceDetector;

/**
 * Finds the faces of camera frames and reports them with the frame to its listener. The head
 * directions of a face come from where its darker features (eyes, brows, mouth) sit inside the
 * face box: off-centre by more than 12% of the box towards a side means the head is turned that
 * way; centred means Other.
 */
public final class FrameProcessor extends ProcessorState {

    /**
     * The fraction of the box size by which the dark centroid must sit off centre to count as a
     * turn. For a 200 px wide box this is more than 24 px.
     */
    private static final double TURN_RATIO = 0.12;

    private ExecutorService worker;
    /**
     * True while an async search is queued or running. It is claimed in process and cleared by the
     * worker task.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);

    public void initialize() {
        // Calls in any other phase are ignored, so a running, paused or stopped processor is never
        // sent back to initialized.
        if (phase == ProcessorPhase.beforeInitialize) {
            phase = ProcessorPhase.initialized;
        }
    }

    /**
     * Processes one frame while running. The bitmap is taken from the image before this returns;
     * with async the faces are searched on the processor's own thread, and a frame that arrives
     * while the previous one is still searched is dropped.
     */
    public void process(ImageProxy image, CameraFrameMetaInfo meta, boolean async) {
        if (phase != ProcessorPhase.running) {
            return;
        }
        // Conversion and rotation happen on the caller's thread, so the worker sees only the
        // Bitmap and never the ImageProxy.
        final Bitmap bitmap = uprightBitmap(image);
        if (!async) {
            detectAndReport(bitmap, meta);
            return;
        }
        // If another async frame holds the flag, this frame is dropped rather than queued.
        // Synchronous calls skip the flag entirely.
        if (!busy.compareAndSet(false, true)) {
            return;
        }
        synchronized (this) {
            if (worker == null) {
                worker = Executors.newCachedThreadPool(r -> {
                    final Thread t = new Thread(r, "FrameProcessor");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        worker.execute(() -> {
            try {
                detectAndReport(bitmap, meta);
            } finally {
                // The flag is cleared in finally; otherwise a detection that throws would cause
                // every later async frame to be dropped.
                busy.set(false);
            }
        });
    }

    private void detectAndReport(Bitmap bitmap, CameraFrameMetaInfo meta) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final List<FaceDetection> faces = new ArrayList<>();
        for (FaceBox box : DlibFaceDetector.detect(width, height, pixels)) {
            faces.add(new FaceDetection(box, headDirections(pixels, width, box), false, false));
        }
        // The listener is read once so that a concurrent change cannot null it between the check
        // and the call. The phase is checked again because it may have left running during the
        // search, in which case the result is discarded.
        final ProcessorListener l = listener;
        if (l != null && phase == ProcessorPhase.running) {
            l.onResult(faces, new ProcessorResult(bitmap, meta));
        }
    }

    private static Bitmap uprightBitmap(ImageProxy image) {
        final Bitmap bitmap = image.toBitmap();
        final int rotation = image.getImageInfo().getRotationDegrees();
        if (rotation == 0) {
            return bitmap;
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Expects the box to lie within the frame; its coordinates are truncated to int. The first
     * pass averages the box's luma, and the second finds the centroid of pixels darker than 60% of
     * that average.
     */
    static HashSet<HeadDirection> headDirections(int[] pixels, int width, FaceBox box) {
        final int x0 = (int) box.origin.x;
        final int y0 = (int) box.origin.y;
        final int w = (int) box.width;
        final int h = (int) box.height;
        double sum = 0;
        int n = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                sum += luma(pixels[y * width + x]);
                n++;
            }
        }
        final HashSet<HeadDirection> directions = new HashSet<>();
        // A box with zero width or height has no average, so it is reported as Other.
        if (n == 0) {
            directions.add(HeadDirection.Other);
            return directions;
        }
        // Example: a mean luma of 150 gives a threshold of 90.
        final double dark = sum / n * 0.6;
        double cx = 0;
        double cy = 0;
        int m = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                if (luma(pixels[y * width + x]) < dark) {
                    cx += x;
                    cy += y;
                    m++;
                }
            }
        }
        if (m > 0) {
            // Offsets are fractions of the box size, measured from its centre. Example: with x0
            // 100, w 200 and a centroid x of 140, dx is (140 - 200) / 200 = -0.3, which is below
            // -0.12, so Left is added.
            final double dx = (cx / m - (x0 + w / 2.0)) / w;
            final double dy = (cy / m - (y0 + h / 2.0)) / h;
            if (dx < -TURN_RATIO) directions.add(HeadDirection.Left);
            if (dx > TURN_RATIO) directions.add(HeadDirection.Right);
            if (dy < -TURN_RATIO) directions.add(HeadDirection.Up);
            if (dy > TURN_RATIO) directions.add(HeadDirection.Down);
        }
        if (directions.isEmpty()) {
            directions.add(HeadDirection.Other);
        }
        return directions;
    }

    private static double luma(int argb) {
        // Standard luma weights applied to the red, green and blue bytes of an ARGB int, giving 0
        // to 255; alpha is ignored.
        return 0.299 * ((argb >> 16) & 0xff) + 0.587 * ((argb >> 8) & 0xff) + 0.114 * (argb & 0xff);
    }
}
