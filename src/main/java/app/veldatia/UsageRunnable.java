/*
 * A runnable that first runs onComplete, if one was given, and then runs each Runnable entry of
 * the withdrawn list in list order.
 */
package app.veldatia;

import java.util.List;

/**
 * After an untraced assertion (kind 0): onComplete, then the continuations that waited for it.
 */
public final class UsageRunnable implements Runnable {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Runnable onComplete;
  public final List<Object> withdrawn;
  public final int kind;

  public UsageRunnable(final Veldatia.BaseVeldatia.Usage usage, final Runnable onComplete, final List<Object> withdrawn, final int kind) {
    this.usage = usage;
    this.onComplete = onComplete;
    this.withdrawn = withdrawn;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (onComplete != null) onComplete.run();
    // Entries that are not Runnable are skipped, and a throw from one continuation stops the rest.
    for (final Object o : withdrawn) if (o instanceof Runnable) ((Runnable) o).run();
  }
}
