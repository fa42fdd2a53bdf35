/*
 * Holds one face reported by FrameProcessor: its box, the head directions worked out from the
 * box's pixels, and the spoof and inactive flags, which FrameProcessor passes as false. The fields
 * are public and final. The getters return them as stored, so the direction set is shared with the
 * caller, not copied.
 */
package camera.detection;

import java.util.HashSet;

import camera.direction.HeadDirection;
import face.registration.FaceBox;

/**
 * One face found by the frame processor in a camera frame.
 */
public final class FaceDetection {
    public final FaceBox boundingBox;
    /**
     * When built by FrameProcessor this set is never empty. It holds Other alone, or at most one
     * horizontal and one vertical turn, such as Left with Up.
     */
    public final HashSet<HeadDirection> headDirections;
    public final boolean spoof;
    public final boolean inactive;

    public FaceDetection(FaceBox boundingBox, HashSet<HeadDirection> headDirections, boolean spoof, boolean inactive) {
        this.boundingBox = boundingBox;
        this.headDirections = headDirections;
        this.spoof = spoof;
        this.inactive = inactive;
    }

    public FaceBox getBoundingBox() {
        return boundingBox;
    }

    public HashSet<HeadDirection> getHeadDirections() {
        return headDirections;
    }

    public boolean isSpoof() {
        return spoof;
    }

    public boolean isInactive() {
        return inactive;
    }

    @Override
    public String toString() {
        return "FaceDetection(boundingBox=" + boundingBox + ", headDirections=" + headDirections + ", spoof=" + spoof + ", inactive=" + inactive + ")";
    }
}
