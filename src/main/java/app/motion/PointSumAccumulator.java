/*
 * Accumulator for the Stream.reduce in StationaryDetector: adds one sample's rotation to the
 * running sum component by component and returns a new RotationVector, leaving both inputs
 * unchanged; a null sample would throw.
 */
package app.motion;

import java.util.function.BiFunction;

public final class PointSumAccumulator implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        StationaryDetector.RotationVector sum = (StationaryDetector.RotationVector) obj;
        StationaryDetector.RotationVector rotation = ((StationaryDetector.TimedRotationSample) obj2).rotation;
        return new StationaryDetector.RotationVector(
                sum.rotationX + rotation.rotationX,
                sum.rotationY + rotation.rotationY,
                sum.rotationZ + rotation.rotationZ);
    }
}
