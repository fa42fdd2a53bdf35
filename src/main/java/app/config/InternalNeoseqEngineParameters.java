package app.config;

import jp.co.melnoria.dzsdk.api.DZAuthEngine;

/**
 * Advanced engine configuration carrying the face matching thresholds: a score at or above
 * clearThreshold authenticates, one between grayThreshold and clearThreshold is undecided.
 */
public class InternalNeoseqEngineParameters implements DZAuthEngine.AdvancedConfiguration {
    public final double clearThreshold;
    public final double grayThreshold;

    public InternalNeoseqEngineParameters(double clearThreshold, double grayThreshold) {
        this.clearThreshold = clearThreshold;
        this.grayThreshold = grayThreshold;
    }

    @Override
    public String toString() {
        return "InternalNeoseqEngineParameters(clearThreshold=" + clearThreshold + ", grayThreshold=" + grayThreshold + ")";
    }
}
