package face.registration;

/**
 * A face found in a frame: its box, the feature vector of the face and the face chip (PNG bytes).
 */
public final class DetectedFace {
    public final FaceBox box;
    public final float[] featureVector;
    public final byte[] faceChip;

    public DetectedFace(FaceBox box, float[] featureVector, byte[] faceChip) {
        this.box = box;
        this.featureVector = featureVector;
        this.faceChip = faceChip;
    }
}
