package app.veldatia;

/**
 * After an untraced deassertion of a usage (kind 4): onComplete runs.
 */
public final class UsageTask implements Runnable {
  public final int kind;
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Runnable onComplete;

  public UsageTask(final int kind, final Veldatia.BaseVeldatia.Usage usage, final Runnable onComplete) {
    this.kind = kind;
    this.usage = usage;
    this.onComplete = onComplete;
  }

  @Override
  public void run() {
    if (onComplete != null) onComplete.run();
  }
}
