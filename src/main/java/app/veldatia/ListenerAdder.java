/*
 * Remapping function for the listener registry that creates a concurrent set for a veldatia on
 * first registration and adds the given entry. It returns the set so compute stores it.
 */
package app.veldatia;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public final class ListenerAdder implements BiFunction<Veldatia,Set<Veldatia.StateListener>,Set<Veldatia.StateListener>> {
    public final ListenerEntry listener;

  public ListenerAdder(final ListenerEntry listener) {
    this.listener = listener;
  }

  @Override

  public final Set<app.veldatia.Veldatia.StateListener> apply(final Veldatia t, final Set<Veldatia.StateListener> x) {
    Set<Veldatia.StateListener> l=x;

    if (l==null) {
      l=Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    // Adding an entry the set already holds leaves the set unchanged.
    l.add(listener);

    return l;
  }
}
