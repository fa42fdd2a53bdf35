package app.veldatia;

import java.util.function.Function;

/**
 * Makes the logger of an instance under the given name (kind 0).
 */
public final class LoggerFactory implements Function<Loggable, Logger2> {
  public final String name;
  public final int kind;

  public LoggerFactory(final String name, final int kind) {
    this.name = name;
    this.kind = kind;
  }

  @Override
  public Logger2 apply(final Loggable loggable) {
    return new Logger2(name);
  }
}
