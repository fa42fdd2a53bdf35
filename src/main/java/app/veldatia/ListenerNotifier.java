/*
 * Tells each listener registered for one veldatia about a new state, then reports the outcome
 * exactly once. onComplete runs if no listener threw; otherwise onError gets every failure
 * gathered in one ListenerFailures.
 */
package app.veldatia;

import java.util.ArrayList;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class ListenerNotifier implements Runnable {
  public final Veldatia.BaseVeldatia veldatia;
  public final int state;
  public final Runnable onComplete;
  public final Consumer onError;

  public ListenerNotifier(final Veldatia.BaseVeldatia veldatia, final int state, final Runnable onComplete, final Consumer onError) {
    this.veldatia = veldatia;
    this.state = state;
    this.onComplete = onComplete;
    this.onError = onError;
  }

  @Override
  public final void run() {
    final ArrayList<Throwable> failures=new ArrayList<>();
    final Set<Veldatia.StateListener> l=ListenerRegistry.listeners.get(this.veldatia);
    final int state = this.state;

    // Iterates over a copy, so listeners added or removed during notification do not disturb the
    // loop. A listener that throws does not stop the rest, and with no set onComplete runs
    // directly.
    if (l!=null)
      for (final Veldatia.StateListener listener : l.stream().collect(Collectors.toList()))
        try {
          listener.onStateChanged(state);
        } catch (Throwable t) {
          failures.add(t);
        }

    if (failures.isEmpty()) onComplete.run();
    else {
      final ListenerFailures error=new ListenerFailures(failures);
      onError.accept(error);
    }
  }
}
