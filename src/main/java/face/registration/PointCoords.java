/*
 * Holds an immutable x, y pair in frame pixels, used for example as a face box's top-left origin.
 */
package face.registration;

/**
 * A point in frame pixels.
 */
public final class PointCoords {
    public final double x;
    public final double y;

    public PointCoords(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointCoords(x=" + x + ", y=" + y + ")";
    }
}
