package app.environment;

import java.util.concurrent.ExecutorService;

/**
 * The runtime's environment monitor: the single thread its sensor callbacks run on.
 */
public final class EnvironmentMonitor {
    public ExecutorService executor;
}
