package keys;

import com.google.common.collect.Ordering;

/** Orderings of track format values. */
public final class SortKeys {
    /** Ascending, with an unset value (-1) before every set one. */
    public static final Ordering<Integer> INTEGER_KEY = Ordering.from((first, second) ->
            first == -1 ? (second == -1 ? 0 : -1) : second == -1 ? 1 : first - second);

    private SortKeys() {
    }
}
