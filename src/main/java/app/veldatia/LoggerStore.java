package app.veldatia;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One logger per instance, under a weak key.
 */
public final class LoggerStore {
  public static final Map<Loggable, Logger2> loggers = java.util.Collections.synchronizedMap(new WeakHashMap<>());

  private LoggerStore() {
  }
}
