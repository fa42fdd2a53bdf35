package app.context;

import A6.j_2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the context manager, preferring the OpenTelemetry shim's implementation when it is on
 * the classpath.
 */
public final class ContextManagerHolder {

  public static final Logger logger = Logger.getLogger(ContextManagerHolder.class.getName());

  public static final j_2 manager = loadContextManager();

  /**
   * Runs once, during class initialization. Only a missing shim class triggers the fallback; other
   * exceptions propagate out of static initialization.
   */
  private static j_2 loadContextManager() {
    ClassLoader classLoader = j_2.class.getClassLoader();

    try {
      return (j_2) A9.c_2.t(Class.forName(
        "io.opentelemetry.opencensusshim.OpenTelemetryContextManager",
        true,
        classLoader
      ), j_2.class);
    } catch (ClassNotFoundException e) {
      // Logged at FINE only, then the default manager below is returned.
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
