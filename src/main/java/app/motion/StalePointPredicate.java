/*
 * removeIf test that is true for samples strictly more than 3000 ms older than the cutoff; a
 * sample exactly 3000 ms old is kept here even though StalePointMapper already leaves it out of
 * the sum.
 */
package app.motion;

import java.util.function.Predicate;

public final class StalePointPredicate implements Predicate {
    public final long cutoffTimeMillis;

    public StalePointPredicate(long j) {
        this.cutoffTimeMillis = j;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((StationaryDetector.TimedRotationSample) obj).timestampMillis < this.cutoffTimeMillis - 3000L;
    }
}
