package app.veldatia;

import java.util.function.Consumer;

/**
 * A usage operation waiting for the queue slot (kind 2); it runs with its own release.
 */
public final class PendingTask implements Runnable {
  public final int kind;
  public final Consumer<Runnable> acquire;
  public final Runnable release;

  public PendingTask(final int kind, final Consumer<Runnable> acquire, final Runnable release) {
    this.kind = kind;
    this.acquire = acquire;
    this.release = release;
  }

  @Override
  public void run() {
    acquire.accept(release);
  }
}
