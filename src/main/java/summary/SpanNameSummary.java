/*
 * Declares the SummaryMaps contract for two count maps, plus an empty summary type whose static
 * initializer builds a PerSpanNameSummary from two empty maps.
 */
package summary;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import io.opencensus.internal.Utils;

public abstract class SpanNameSummary {

	public abstract static class SummaryMaps {

		public abstract Map<Object, Integer> latencySampledCounts();

		public abstract Map<Object, Integer> errorSampledCounts();

	}

	public static final class EmptySpanNameSummary extends SpanNameSummary {
		
		public final HashSet entries = new HashSet<>();
		
		static {
			Map<Object, Integer> latency = Collections.emptyMap();
			Map<Object, Integer> errors = Collections.emptyMap();
			// Each map is null-checked, then copied into a new HashMap and wrapped as unmodifiable
			// before being passed on.
			Utils.checkNotNull(latency, "numbersOfLatencySampledSpans");
			Map<Object, Integer> latencyCopy = Collections.unmodifiableMap(new HashMap<>(latency));
			Utils.checkNotNull(errors, "numbersOfErrorSampledSpans");
			Map<Object, Integer> errorsCopy = Collections.unmodifiableMap(new HashMap<>(errors));
			new PerSpanNameSummary(latencyCopy, errorsCopy);
		}
		
	}
}
