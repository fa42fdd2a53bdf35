/*
 * Holds the arguments of one runWhenInitialized call so the call can be posted and run later. run
 * passes the same deadline, runnable and consumer back to the same runtime, so each retry keeps
 * the first call's deadline.
 */
package app.retry;

import java.util.function.Consumer;

import app.auth.DZAndroidRuntimeImpl;

/**
 * A scheduled retry of DZAndroidRuntimeImpl.runWhenInitialized with the same deadline.
 */
public final class RetryTask implements Runnable {
    public final DZAndroidRuntimeImpl runtime;
    public final Runnable runnable;
    public final Consumer consumer;
    public final Long deadline;
    public final int kind;

    public RetryTask(DZAndroidRuntimeImpl runtime, Runnable runnable, Consumer consumer, Long deadline, int kind) {
        this.runtime = runtime;
        this.runnable = runnable;
        this.consumer = consumer;
        this.deadline = deadline;
        this.kind = kind;
    }

    @Override
    public void run() {
        runtime.runWhenInitialized(deadline, runnable, consumer);
    }
}
