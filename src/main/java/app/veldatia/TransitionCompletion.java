package app.veldatia;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Given to a transitioner: call it when the transition failed. If the failure is recoverable the
 * veldatia goes back to the state it had, otherwise it becomes defunct (5); then the error is
 * passed on.
 */
public final class TransitionCompletion implements BiConsumer<Throwable, Boolean> {
  public final Veldatia.BaseVeldatia veldatia;
  public final int oldState;
  public final Consumer onError;

  public TransitionCompletion(final Veldatia.BaseVeldatia veldatia, final int oldState, final Consumer onError) {
    this.veldatia = veldatia;
    this.oldState = oldState;
    this.onError = onError;
  }

  @Override
  public void accept(final Throwable error, final Boolean recoverable) {
    veldatia.state = Boolean.TRUE.equals(recoverable) ? oldState : 5;
    if (onError != null) onError.accept(error);
  }
}
