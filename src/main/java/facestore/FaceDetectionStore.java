/*
 * Holds each processed frame's pixels and found faces for the whole process, in a static map keyed
 * by frame id. Nothing here bounds the map, so entries last until a FrameEviction removes them.
 */
package facestore;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import face.registration.DetectedFace;

/**
 * The faces found in camera frames, by frame id, with the frame's pixels. Entries are evicted by
 * FrameEviction tasks run on scheduler.
 */
public final class FaceDetectionStore {

    /**
     * A concurrent map, since frames are stored and evicted from different threads. It rejects
     * null keys and values, and a second put for the same id replaces the first.
     */
    public static final Map<Integer, FrameResult> resultsByFrame = new ConcurrentHashMap<>();

    /**
     * Uses one daemon thread, so evictions run one at a time in due-time order and never keep the
     * process alive.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "FaceDetectionStore-Eviction");
        t.setDaemon(true);
        return t;
    });

    private FaceDetectionStore() {
    }

    /**
     * The constructor stores pixels and faces without copying, so later changes to those objects
     * show here.
     */
    public static final class FrameResult {
        public final int frameId;
        public final long timestamp;
        public final int width;
        public final int height;
        public final int[] pixels;
        public final ArrayList<DetectedFace> faces;

        public FrameResult(int frameId, long timestamp, int width, int height, int[] pixels, ArrayList<DetectedFace> faces) {
            this.frameId = frameId;
            this.timestamp = timestamp;
            this.width = width;
            this.height = height;
            this.pixels = pixels;
            this.faces = faces;
        }
    }
}
