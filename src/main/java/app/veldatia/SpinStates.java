package app.veldatia;

/**
 * Names of the spin states of a veldatia, for logs and errors.
 */
public final class SpinStates {
  private SpinStates() {
  }

  public static String nameOf(final int state) {
    final Veldatia.State s = Veldatia.State.of(state);
    return s == null ? "unknown" : s.label;
  }

  /** The name with the code, e.g. "spinning(3)". */
  public static String describe(final int state) {
    return nameOf(state) + "(" + state + ")";
  }
}
