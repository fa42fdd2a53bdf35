package face.registration;

/**
 * A face's bounding box in frame pixels: top-left origin, width and height.
 */
public final class FaceBox {
    public final PointCoords origin;
    public final double width;
    public final double height;

    public FaceBox(PointCoords origin, double width, double height) {
        this.origin = origin;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "FaceBox(origin=" + origin + ", width=" + width + ", height=" + height + ")";
    }
}
