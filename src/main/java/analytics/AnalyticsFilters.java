package analytics;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * Names that events logged on behalf of another component (an origin such as "fcm") may not use:
 * the analytics service's own origins, its automatically collected events, and its reserved
 * parameters.
 */
public final class AnalyticsFilters {
    public static final ImmutableSet<String> blockedOrigins = ImmutableSet.of("auto", "app", "am");
    public static final ImmutableSet<String> blockedEvents = ImmutableSet.of("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    public static final ImmutableList<String> restrictedParams = ImmutableList.of("_r", "_dbg");

    private AnalyticsFilters() {
    }
}
