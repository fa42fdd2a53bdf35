/*
 * Success continuation of a traced deassertion. It ends the span as completed, then runs the
 * caller's onComplete if there is one. Because the span ends first, its logged duration leaves out
 * the callback's own work.
 */
package app.veldatia;

/**
 * After a traced deassertion (kind 0): the span completes, then onComplete runs.
 */
public final class TracedUsageRunnable implements Runnable {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Span span;
  public final Runnable onComplete;
  public final int kind;

  public TracedUsageRunnable(final Veldatia.BaseVeldatia.Usage usage, final Span span, final Runnable onComplete, final int kind) {
    this.usage = usage;
    this.span = span;
    this.onComplete = onComplete;
    this.kind = kind;
  }

  @Override
  public void run() {
    span.complete();
    if (onComplete != null) onComplete.run();
  }
}
