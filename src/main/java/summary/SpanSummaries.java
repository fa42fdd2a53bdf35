/*
 * Holds a default SpanSummaries variant that creates a fresh empty span-name summary for each
 * instance.
 */
package summary;

public abstract class SpanSummaries {
	
	public static final class DefaultSpanSummaries extends SpanSummaries {
		
		public final SpanNameSummary.EmptySpanNameSummary emptySummary = new SpanNameSummary.EmptySpanNameSummary();
		
		
	}

}
