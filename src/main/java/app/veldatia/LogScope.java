package app.veldatia;

/**
 * A logger bound to one owner; its lines carry the owner's identity.
 */
public final class LogScope {
  public final LogSink sink;

  public LogScope(final LogSink sink) {
    this.sink = sink;
  }
}
