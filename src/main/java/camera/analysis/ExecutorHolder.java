/*
 * Pairs an executor with the Future of its latest submission, which SingleFlightSubmitter reads
 * and replaces.
 */
package camera.analysis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ExecutorHolder {
    public final ExecutorService executor;
    public Future<?> pendingFuture;

    public ExecutorHolder(ExecutorService executor) {
        this.pendingFuture = null;
        this.executor = executor;
    }
}
