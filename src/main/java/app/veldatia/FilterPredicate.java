/*
 * A Predicate that passes every non-null value and rejects null, whatever kind it was built with.
 */
package app.veldatia;

import java.util.function.Predicate;

/**
 * Kind 1 keeps non-null values.
 */
public final class FilterPredicate implements Predicate<Object> {
  public final int kind;

  public FilterPredicate(final int kind) {
    this.kind = kind;
  }

  @Override
  public boolean test(final Object value) {
    return value != null;
  }
}
