package app.veldatia;

import java.util.function.Consumer;

/**
 * The queued deassertion of a usage. A usage that is not asserted runs post instead (which may
 * fail); otherwise the usage is deasserted. The queue slot is released before the callbacks run.
 */
public final class DeassertUsageTask implements Consumer<Runnable> {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Runnable onComplete;
  public final Runnable post;
  public final Consumer onError;

  public DeassertUsageTask(final Veldatia.BaseVeldatia.Usage usage, final Runnable onComplete, final Runnable post, final Consumer onError) {
    this.usage = usage;
    this.onComplete = onComplete;
    this.post = post;
    this.onError = onError;
  }

  @Override
  public void accept(final Runnable release) {
    if (!usage.asserted) {
      UsageQueue.runPost(post, release, onError);
      return;
    }
    usage.doDeassert(UsageQueue.releasing(release, onComplete), UsageQueue.releasingError(release, onError), null);
  }
}
