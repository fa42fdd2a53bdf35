/*
 * Runs the frame capture task on the holder's executor unless an earlier submission is still
 * pending; in that case it returns the earlier Future and the new consumer is never used.
 */
package camera.analysis;

import app.auth.ActionRunnable;
import app.auth.FrameCaptureCallback;

import java.util.concurrent.Future;

public final class SingleFlightSubmitter implements TaskSubmitter {
    public final ExecutorHolder holder;
    public final FrameCaptureCallback task;

    public SingleFlightSubmitter(ExecutorHolder holder, FrameCaptureCallback task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public Future submit(PixelsUpdateConsumer consumer) {
        Future f;
        ExecutorHolder holder = this.holder;
        Future pending = holder.pendingFuture;
        // A null, finished or cancelled Future lets a new task go, e.g. a task still running when
        // the next second's submitter arrives makes that call return the old Future without
        // running anything.
        if (pending != null && !pending.isDone() && !holder.pendingFuture.isCancelled()) {
            f = holder.pendingFuture;
        } else {
            ActionRunnable action = new ActionRunnable(12, consumer, this.task);
            f = holder.executor.submit(action);
            holder.pendingFuture = f;
        }
        return f;
    }
}
