/*
 * Filters stream items by mode: mode 0 keeps FaceDetection objects not flagged inactive, and any
 * other mode keeps Veldatia objects whose state is not 2.
 */
package app.auth;

import app.veldatia.Veldatia;
import camera.detection.FaceDetection;

import java.util.function.Predicate;

public final class ActiveFacePredicate implements Predicate {
    public final int mode;

    public ActiveFacePredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0:
                return !((FaceDetection) o).isInactive();
            default:
                return ((Veldatia) o).getState() != 2;
       }
    }
}
