package spoof.result;

/**
 * One result of the external spoofing-detection SDK: whether a spoof was detected, when
 * (epoch milliseconds), and what it found (as the SDK describes them, in text).
 */
public final class SpoofingResult {
    public final boolean detected;
    public final long timestamp;
    public final String faces;
    public final String faceBoundingBoxes;
    public final String objectBoundingBoxes;

    public SpoofingResult(boolean detected, long timestamp, String faces, String faceBoundingBoxes, String objectBoundingBoxes) {
        this.detected = detected;
        this.timestamp = timestamp;
        this.faces = faces;
        this.faceBoundingBoxes = faceBoundingBoxes;
        this.objectBoundingBoxes = objectBoundingBoxes;
    }

    @Override
    public String toString() {
        return "SpoofingResult(detected=" + detected + ", timestamp=" + timestamp + ", faces=" + faces
                + ", faceBoundingBoxes=" + faceBoundingBoxes + ", objectBoundingBoxes=" + objectBoundingBoxes + ")";
    }
}
