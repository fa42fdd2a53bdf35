package worker;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime's queue of worker tasks.
 */
public final class TaskQueue {
    public final List<SerialExecutorTask> tasks = new ArrayList<>();
}
