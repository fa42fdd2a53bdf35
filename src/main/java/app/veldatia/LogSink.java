package app.veldatia;

/**
 * Where a veldatia's log lines and traced spans go. The arguments are formatted into the message
 * with String.format when there are any.
 */
public interface LogSink {
  void log(String message, Object... args);

  void logError(String message, Object... args);

  void debug(String message, Object... args);

  Span span(String name);
}
