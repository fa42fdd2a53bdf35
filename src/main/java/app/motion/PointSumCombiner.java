/*
 * Combiner for the same reduce: merges two partial RotationVector sums component by component into
 * a new vector, which the stream API uses when partial results from separate segments must be
 * joined.
 */
package app.motion;

import java.util.function.BinaryOperator;

public final class PointSumCombiner implements BinaryOperator {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        StationaryDetector.RotationVector rotationVector = (StationaryDetector.RotationVector) obj;
        StationaryDetector.RotationVector rotationVector2 = (StationaryDetector.RotationVector) obj2;
        return new StationaryDetector.RotationVector(rotationVector.rotationX + rotationVector2.rotationX, rotationVector.rotationY + rotationVector2.rotationY, rotationVector.rotationZ + rotationVector2.rotationZ);
    }
}
