/*
 * Runs once the veldatia of a usage is ready. It asks the usage's outer veldatia to start spinning
 * and passes its own completion and error callbacks on unchanged.
 */
package app.veldatia;

import java.util.function.Consumer;

/**
 * Once the veldatia of a usage is ready (kind 1), it starts spinning.
 */
public final class ReadyContinuation implements Runnable {
  public final Veldatia.BaseVeldatia.Usage usage;
  public final Runnable onComplete;
  public final Consumer<Throwable> onError;
  public final int kind;

  public ReadyContinuation(final Veldatia.BaseVeldatia.Usage usage, final Runnable onComplete, final Consumer onError, final int kind) {
    this.usage = usage;
    this.onComplete = onComplete;
    this.onError = onError;
    this.kind = kind;
  }

  @Override
  public void run() {
    usage.outer.startSpinning(onComplete, onError);
  }
}
