package app.veldatia;

import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The named logger of a veldatia, over java.util.logging. named() gives a logger of another name,
 * scope() one that prefixes the owner's identity.
 */
public class Logger2 implements LogSink {
  public final String name;
  private final Logger logger;

  public Logger2(final String name) {
    this.name = name;
    this.logger = Logger.getLogger("DZVeldatia." + name);
  }

  public Logger2 named(final String name) {
    return name.equals(this.name) ? this : new Logger2(name);
  }

  public LogScope scope(final Object owner) {
    return new LogScope(new Logger2(name + "@" + Integer.toHexString(System.identityHashCode(owner))));
  }

  /** Makes the task ready on the calling thread; onError also gets what it throws at once. */
  public void execute(final Readiness.Gate task, final Runnable onComplete, final Consumer<Throwable> onError) {
    try {
      task.makeReady(onComplete, onError);
    } catch (Throwable t) {
      onError.accept(t);
    }
  }

  private static String format(final String message, final Object... args) {
    return args == null || args.length == 0 ? message : String.format(message, args);
  }

  @Override
  public void log(final String message, final Object... args) {
    logger.info(format(message, args));
  }

  @Override
  public void logError(final String message, final Object... args) {
    logger.severe(format(message, args));
  }

  @Override
  public void debug(final String message, final Object... args) {
    if (logger.isLoggable(Level.FINE)) logger.fine(format(message, args));
  }

  @Override
  public Span span(final String name) {
    return new Span(this, name);
  }

  @Override
  public String toString() {
    return "Logger2(" + name + ")";
  }
}
