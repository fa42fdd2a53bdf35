package app.context;

import io.opencensus.trace.Span;

/**
 * Holds the context key under which the value read and written by {@link DefaultContextManager}
 * is stored.
 */
@Deprecated
public final class ContextKeys {
  /**
   * A single shared key instance; reads and writes must use this same object and its hash.
   */
  public static final u6.a_2.b_2<Span> key = new u6.a_2.b_2<>();
}
