/*
 * An error consumer that hands each error straight to onError and does nothing when onError is
 * null. It can therefore be given wherever an error callback is required, even when there is no
 * target.
 */
package app.veldatia;

import java.util.function.Consumer;

/**
 * Passes an error on to onError (kind 1); onComplete is not run.
 */
public final class ForwardingConsumer implements Consumer<Throwable> {
  public final int kind;
  public final Runnable onComplete;
  public final Consumer<Throwable> onError;

  public ForwardingConsumer(final int kind, final Runnable onComplete, final Consumer<Throwable> onError) {
    this.kind = kind;
    this.onComplete = onComplete;
    this.onError = onError;
  }

  @Override
  public void accept(final Throwable error) {
    if (onError != null) onError.accept(error);
  }
}
