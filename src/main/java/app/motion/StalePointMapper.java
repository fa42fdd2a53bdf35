/*
 * Stream map step that keeps a sample only while it is younger than 3000 ms relative to the
 * reference time given at construction.
 */
package app.motion;

import java.util.function.Function;

public final class StalePointMapper implements Function {
    public final long cutoffTimeMillis;

    public StalePointMapper(long j) {
        this.cutoffTimeMillis = j;
    }

    // Maps samples older than 3000 ms to null
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        StationaryDetector.TimedRotationSample sample = (StationaryDetector.TimedRotationSample) obj;
        long expiryMillis = sample.timestampMillis + 3000L;
        // Example: cutoff 10000 and timestamp 7000 give expiry 10000, so a sample exactly 3000 ms
        // old already maps to null; timestamp 7001 is kept.
        return this.cutoffTimeMillis >= expiryMillis ? null : sample;
    }
}
