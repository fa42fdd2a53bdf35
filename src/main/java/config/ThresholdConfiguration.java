package config;

import app.config.InternalNeoseqEngineParameters;

/**
 * The ticket library's face matching thresholds, handed to the engine as internal parameters.
 */
public final class ThresholdConfiguration extends InternalNeoseqEngineParameters {
    public ThresholdConfiguration(double clearThreshold, double grayThreshold) {
        super(clearThreshold, grayThreshold);
    }
}
