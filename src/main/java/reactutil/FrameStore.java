package reactutil;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Camera frames by frame id, kept for 10 seconds so that JS can ask for a frame it was told about.
 * frames is guarded by its own monitor.
 */
public final class FrameStore {

    public static final FrameStore instance = new FrameStore();

    public final Map<Integer, Bitmap> frames = new HashMap<>();

    private final ScheduledExecutorService evictor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "FrameStore-Eviction");
        t.setDaemon(true);
        return t;
    });

    private FrameStore() {
    }

    public void track(ImageProxy image, int frameId) {
        final Bitmap bitmap = image.toBitmap();
        synchronized (frames) {
            frames.put(frameId, bitmap);
        }
        evictor.schedule(() -> {
            synchronized (frames) {
                frames.remove(frameId);
            }
        }, 10000L, TimeUnit.MILLISECONDS);
    }
}
