/*
 * A usage predicate that accepts a usage when its asserted flag is true and rejects it otherwise.
 */
package app.veldatia;

import java.util.function.Predicate;

/**
 * Kind 0 matches asserted usages.
 */
public final class UsageMatcher implements Predicate<Veldatia.BaseVeldatia.Usage> {
  public final int kind;

  public UsageMatcher(final int kind) {
    this.kind = kind;
  }

  @Override
  public boolean test(final Veldatia.BaseVeldatia.Usage usage) {
    return usage.asserted;
  }
}
