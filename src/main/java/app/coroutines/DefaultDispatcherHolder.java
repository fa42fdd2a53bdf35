/*
 * Exposes the library's shared DefaultScheduler as a single static field set at class load.
 */
package app.coroutines;

import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DefaultDispatcherHolder {
    public static final DefaultScheduler DEFAULT_DISPATCHER;

    static {
        DEFAULT_DISPATCHER = DefaultScheduler.INSTANCE;
    }
}
