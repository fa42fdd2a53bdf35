/*
 * Test depends on kind: kind 0 keeps map entries whose value is non-null, and any other kind keeps
 * face detections not flagged as spoofs.
 */
package camera.analysis;

import java.util.Map;
import java.util.function.Predicate;

import camera.detection.FaceDetection;

public final class FilterPredicate implements Predicate {
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch(this.kind) {
            case 0:
                return ((Map.Entry) value).getValue() != null;
            default:
                return !((FaceDetection) value).isSpoof();
        }
    }
}
