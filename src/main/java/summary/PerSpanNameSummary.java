/*
 * Value holder for two maps of sampled span counts, one for latency and one for errors, with
 * equality and hashing based on the map contents.
 */
package summary;

import java.util.Map;

public final class PerSpanNameSummary extends SpanNameSummary.SummaryMaps {

  public final Map<Object, Integer> latencySampledCounts;
  public final Map<Object, Integer> errorSampledCounts;

  public PerSpanNameSummary(
      Map<Object, Integer> latencySampledCounts,
      Map<Object, Integer> errorSampledCounts) {
    // Both maps are required. A null is rejected at once with a NullPointerException naming the
    // field, so the getters, equals and hashCode never see null.
    if (latencySampledCounts == null) {
      throw new NullPointerException("Null numbersOfLatencySampledSpans");
    }
    this.latencySampledCounts = latencySampledCounts;
    if (errorSampledCounts == null) {
      throw new NullPointerException("Null numbersOfErrorSampledSpans");
    }
    this.errorSampledCounts = errorSampledCounts;
  }

  @Override
  public final Map<Object, Integer> errorSampledCounts() {
    return errorSampledCounts;
  }

  @Override
  public final Map<Object, Integer> latencySampledCounts() {
    return latencySampledCounts;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any SummaryMaps subclass and compares through its accessor methods, so two
    // implementations holding equal maps compare equal.
    if (o instanceof SpanNameSummary.SummaryMaps) {
      SpanNameSummary.SummaryMaps that = (SpanNameSummary.SummaryMaps) o;
      return (this.latencySampledCounts.equals(that.latencySampledCounts()))
           && (this.errorSampledCounts.equals(that.errorSampledCounts()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash multiplies by 1000003 and then XORs in each map's hash in turn. Because of this,
    // swapping the two maps generally changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= latencySampledCounts.hashCode();
    h$ *= 1000003;
    h$ ^= errorSampledCounts.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "PerSpanNameSummary{"
        + "numbersOfLatencySampledSpans=" + latencySampledCounts + ", "
        + "numbersOfErrorSampledSpans=" + errorSampledCounts
        + "}";
  }

}
