package app.veldatia;

import java.util.List;

/**
 * The errors thrown by state listeners during one notification, together.
 */
public final class ListenerFailures extends RuntimeException {
  public final List<Throwable> failures;

  public ListenerFailures(final List<Throwable> failures) {
    super(failures.size() + " state listener(s) failed", failures.isEmpty() ? null : failures.get(0));
    this.failures = failures;
    for (int i = 1; i < failures.size(); i++) addSuppressed(failures.get(i));
  }
}
