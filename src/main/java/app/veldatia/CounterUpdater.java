/*
 * Remapping function for Loggers.counters that bumps an existing per-class counter or starts a new
 * one, reporting the assigned number through the caller's counts slot.
 */
package app.veldatia;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

public final class CounterUpdater implements BiFunction<Class<? extends Loggable>,AtomicInteger,AtomicInteger> {
  public final int[] counts;

  public CounterUpdater(final int[] counts) {
    this.counts = counts;
  }

  @Override
  public final AtomicInteger apply(final Class<? extends Loggable> type, final AtomicInteger counter) {
    final AtomicInteger result;
    if (counter != null) {
      counts[0] = counter.incrementAndGet();
      result = counter;
    } else {
      // The first instance of a class is numbered 0, and the second gets 1 from incrementAndGet.
      counts[0] = 0;
      result = new AtomicInteger(0);
    }
    return result;
  }
}
