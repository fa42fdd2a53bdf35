package app.veldatia;

import java.util.function.Consumer;

/**
 * The span takes note of the error (kind 3), then the error is passed on.
 */
public final class SpanErrorConsumer implements Consumer<Throwable> {
  public final int kind;
  public final Span span;
  public final Consumer<Throwable> onError;

  public SpanErrorConsumer(final int kind, final Span span, final Consumer<Throwable> onError) {
    this.kind = kind;
    this.span = span;
    this.onError = onError;
  }

  @Override
  public void accept(final Throwable error) {
    span.report(error);
    if (onError != null) onError.accept(error);
  }
}
