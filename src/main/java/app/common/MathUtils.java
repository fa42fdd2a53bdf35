package app.common;

import java.util.List;

/** Search helpers over sorted lists. */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The index of value in a list sorted in ascending order, or -1 when it is not there. With
     * several equal entries, lastMatch picks the last one, else the first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int searchIndex(List<?> list, Object value, boolean lastMatch) {
        int low = 0;
        int high = list.size() - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cmp = ((Comparable) list.get(mid)).compareTo(value);
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                found = mid;
                if (lastMatch) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
        }
        return found;
    }
}
