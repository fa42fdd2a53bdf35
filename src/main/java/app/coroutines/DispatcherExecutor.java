/*
 * Adapts a CoroutineDispatcher to java.util.concurrent.Executor. Each runnable is handed to the
 * dispatcher when it reports that dispatch is needed; otherwise it runs immediately on the calling
 * thread. toString reports the wrapped dispatcher.
 */
package app.coroutines;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(CoroutineDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable runnable) {
        // The dispatcher is asked with an empty context because plain runnables carry no coroutine
        // context.
        final EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        final CoroutineDispatcher dispatcher = this.dispatcher;
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}
