/*
 * Selects behaviour by kind: kind 0 returns the next per-class instance number for a Loggable, and
 * any other kind passes the argument to a static newEntry call.
 */
package app.veldatia;

import java.util.function.Function;

import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.DZFaceRegistrationCameraViewManager;

public final class CounterFunction implements Function {
  public final int kind;

  public CounterFunction(int kind) { this.kind = kind; }
  @Override
  public final Object apply(Object o) {
    switch (kind) {
      case 0 : {
        // next instance number of the object's class
        final Class<? extends Loggable> type = ((Loggable) o).getClass();
        // Out slot: compute yields the counter object, so CounterUpdater writes the assigned
        // number here.
        final int[] counts = new int[1];
        Loggers.counters.compute(type, new CounterUpdater(counts));
        return counts[0];
      }
      default: return DZFaceRegistrationCameraViewManager.newEntry(o);

    }
  }
}
