/*
 * A dispatcher base class that counts its users and runs queued tasks one at a time. A shutdown is
 * triggered when the use count falls to zero or below after a non-unconfined use has been
 * recorded. processNextEvent and nextTime drain delayedTasks one task per call.
 */
package app.coroutines;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;

public abstract class EventLoop extends CoroutineDispatcher {
    public static final int BASE_COUNT = 0;
    // Unconfined uses are counted in the upper 32 bits, other uses in the lower ones
    public long unconfinedCount;
    public boolean shutdownRequested;
    public ArrayDeque<DispatchedTask<?>> delayedTasks;

    public final void incrementUseCount(boolean unconfined) {
        // Two counters are packed into one long: each unconfined use adds 2^32 (4294967296) and
        // each other use adds 1. For example, one unconfined use plus two other uses gives
        // 4294967298.
        unconfinedCount += unconfined ? 4294967296L : 1L;
        if (!unconfined) {
            shutdownRequested = true;
        }
    }

    public final void decrementUseCount(boolean unconfined) {
        unconfinedCount -= unconfined ? 4294967296L : 1L;
        // Continuing that example, removing the unconfined use leaves 2, which is above zero, so
        // no shutdown happens. Only non-unconfined increments set shutdownRequested.
        if (unconfinedCount <= 0L) {
            if (shutdownRequested) {
                shutdown();
            }
        }
    }

    // Returns 0 when a queued task was run, otherwise Long.MAX_VALUE
    public long nextTime() {
        return processNextEvent() ? 0L : Long.MAX_VALUE;
    }

    public final boolean processNextEvent() {
        final ArrayDeque<DispatchedTask<?>> tasks = delayedTasks;
        // A null or empty deque means there is nothing to run. Each call runs at most one task.
        if (tasks == null) return false;
        final DispatchedTask<?> task = tasks.isEmpty() ? null : tasks.removeFirst();
        if (task == null) return false;
        task.run();
        return true;
    }

    public void shutdown() {}
}
