/*
 * Picks the ContextManager once, during class initialization. It asks Provider.createInstance for
 * the shim class, loaded by name through ContextManager's class loader. If that class cannot be
 * found, it logs at FINE and uses DefaultContextManager.
 */
package app.context;

import io.opencensus.internal.Provider;
import io.opencensus.trace.ContextManager;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the context manager, preferring the OpenTelemetry shim's implementation when it is on
 * the classpath.
 */
public final class ContextManagerHolder {

  /**
   * Must stay above manager: static fields initialize in textual order, and loadContextManager
   * logs through this logger on the fallback path.
   */
  public static final Logger logger = Logger.getLogger(ContextManagerHolder.class.getName());

  public static final ContextManager manager = loadContextManager();

  private static ContextManager loadContextManager() {
    // Only a missing class leads to the fallback; the exception is attached to the FINE log
    // record.
    ClassLoader classLoader = ContextManager.class.getClassLoader();

    try {
      return (ContextManager) Provider.createInstance(Class.forName(
        "io.opentelemetry.opencensusshim.OpenTelemetryContextManager",
        true,
        classLoader
      ), ContextManager.class);
    } catch (ClassNotFoundException e) {
      logger.log(
        Level.FINE,
        "Couldn't load full implementation for OpenTelemetry context manager, " +
          "now loading original implementation."
        , e
      );
    }

    return new DefaultContextManager();
  }
}
