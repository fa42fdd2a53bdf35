package app.veldatia;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frees the queue slot of a usage (kind 2): the next pending operation runs, or the queue becomes
 * idle. A slot is freed once, however often this runs.
 */
public final class RunnableListCallback implements Runnable {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final int kind;
  private final AtomicBoolean released = new AtomicBoolean(false);

  public RunnableListCallback(final Veldatia.BaseVeldatia.Usage usage, final int kind) {
    this.usage = usage;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (!released.compareAndSet(false, true)) return;
    final Object next;
    synchronized (usage.pending) {
      next = usage.pending.poll();
      if (next == null) usage.busy = false;
    }
    if (next != null) ((Runnable) next).run();
  }
}
