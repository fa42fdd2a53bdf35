/*
 * Pairs a state listener with the veldatia it was registered on and passes each state change to
 * the listener. Equality needs the same owner instance and an equal listener.
 */
package app.veldatia;

/**
 * A state listener registered on one veldatia.
 */
public final class ListenerEntry implements Veldatia.StateListener {
  public final Veldatia owner;
  public final Veldatia.StateListener listener;

  public ListenerEntry(final Veldatia owner, final Veldatia.StateListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onStateChanged(final int newState) {
    listener.onStateChanged(newState);
  }

  @Override
  public boolean equals(final Object o) {
    return o instanceof ListenerEntry && ((ListenerEntry) o).owner == owner && ((ListenerEntry) o).listener.equals(listener);
  }

  @Override
  public int hashCode() {
    // The owner's identity hash matches the == check in equals, so equal entries hash alike.
    return System.identityHashCode(owner) * 31 + listener.hashCode();
  }
}
