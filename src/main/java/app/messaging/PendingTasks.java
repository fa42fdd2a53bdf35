package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Work waited for until a task completes. */
public final class PendingTasks {
    private PendingTasks() {
    }

    /** Completes completion (with no result) when the task it waits for is done. */
    public static final class TaskCompletionCallback {
        public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    }
}
