/*
 * Removes one frame id from the store's map when run; an id that is already gone is ignored.
 */
package facestore;

/**
 * Drops one frame's result from FaceDetectionStore.
 */
public final class FrameEviction implements Runnable {
    public final int frameId;

    public FrameEviction(int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void run() {
        FaceDetectionStore.resultsByFrame.remove(frameId);
    }
}
