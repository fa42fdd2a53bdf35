package app.veldatia;

/**
 * Given to a transitioner: run it when the transition succeeded. The veldatia takes the new state,
 * then the listeners are told.
 */
public final class TransitionCallback implements Runnable {
  public final Veldatia.BaseVeldatia veldatia;
  public final int newState;
  public final Runnable next;

  public TransitionCallback(final Veldatia.BaseVeldatia veldatia, final int newState, final Runnable next) {
    this.veldatia = veldatia;
    this.newState = newState;
    this.next = next;
  }

  @Override
  public void run() {
    veldatia.state = newState;
    next.run();
  }
}
