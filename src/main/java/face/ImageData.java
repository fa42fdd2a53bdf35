package face;

/**
 * What feature extraction gives for one face: its feature vector and its face chip (PNG bytes).
 */
public final class ImageData {
    public final float[] featureVector;
    public final byte[] imageBytes;

    public ImageData(float[] featureVector, byte[] imageBytes) {
        this.featureVector = featureVector;
        this.imageBytes = imageBytes;
    }
}
