package app.runtimeservices;

import java.util.concurrent.ExecutorService;

/**
 * The runtime's device usage detectors: touches on the first activity window and the on-screen
 * keyboard of the current activity. Both report only while enabled by the runtime's sensors.
 */
public final class RuntimeServices {
    public ExecutorService executor;
    public WindowService windowService;
    public ActivityService activityService;
}
