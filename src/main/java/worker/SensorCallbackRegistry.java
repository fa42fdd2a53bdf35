package worker;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Where the runtime's sensor callbacks are delivered: the application context and the executor
 * they run on.
 */
public final class SensorCallbackRegistry {
    public final Context context;
    public final Executor executor;

    public SensorCallbackRegistry(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }
}
