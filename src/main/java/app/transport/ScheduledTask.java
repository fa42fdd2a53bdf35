package app.transport;

/** A task run under a lock; it returns its result. */
public interface ScheduledTask {
    Object run();
}
