package worker;

import java.util.concurrent.ExecutorService;

/**
 * A worker task bound to one serial executor.
 */
public final class SerialExecutorTask {
    public final ExecutorService executor;

    public SerialExecutorTask(ExecutorService executor) {
        this.executor = executor;
    }
}
