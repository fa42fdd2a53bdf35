package app.coroutines;

import scheduling.SharedScheduler;

/**
 * MainDispatcherHolder reads this only when the main delay property is true.
 */
public final class DefaultDispatcherHolder {
    public static final SharedScheduler DEFAULT_DISPATCHER;

    static {
        DEFAULT_DISPATCHER = SharedScheduler.INSTANCE;
        // Forces initialization of CoroutineConfig
        int mode = CoroutineConfig.MODE;
    }
}
