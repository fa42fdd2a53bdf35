package app.veldatia;

import java.util.function.Consumer;

/**
 * The queued assertion of a usage. An asserted usage runs post instead (which settles or fails);
 * the usage is asserted. The queue slot is released before the callbacks run.
 */
public final class AssertUsageTask implements Consumer<Runnable> {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Runnable onComplete;
  public final Runnable post;
  public final Consumer onError;

  public AssertUsageTask(final Veldatia.BaseVeldatia.Usage usage, final Runnable onComplete, final Runnable post, final Consumer onError) {
    this.usage = usage;
    this.onComplete = onComplete;
    this.post = post;
    this.onError = onError;
  }

  @Override
  public void accept(final Runnable release) {
    if (usage.asserted) {
      UsageQueue.runPost(post, release, onError);
      return;
    }
    usage.doAssert(UsageQueue.releasing(release, onComplete), UsageQueue.releasingError(release, onError), null);
  }
}
