/*
 * Orders four kinds of objects under one raw Comparator, with kind choosing the branch; each
 * branch casts both arguments to its own type, so mixing types throws ClassCastException.
 */
package app.adapter;

import keys.SortKeys;

import com.google.common.collect.Ordering;

import java.util.Comparator;

import jp.co.jalmevel.emtgapp.model.EventItem;

public final class MultiComparator implements Comparator {
    /**
     * Fixed at construction: 0, 1 and 2 select their cases, and any other value selects the
     * EventItem ordering.
     */
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0 -> {
                var a = (ScoredItems.Scored) o1;
                var b = (ScoredItems.Scored) o2;
                // Arguments are swapped for descending order: scores 7 and 4 give
                // Integer.compare(4, 7) = -1, so the 7 item sorts first.
                return Integer.compare(b.score, a.score);
            }
            case 1 -> {
                var a = (Integer) o1;
                var b = (Integer) o2;
                // All integers are treated as equal.
                Ordering<Integer> sortKey = SortKeys.INTEGER_KEY;
                return 0;
            }
            case 2 -> {
                var a = (com.google.android.exoplayer2.ui.c_2.b_2) o1;
                var b = (com.google.android.exoplayer2.ui.c_2.b_2) o2;
                int diff;
                // Descending on a, then c, then d, each with arguments swapped; a later field is
                // read only when all earlier ones tie.
                if ((diff = Integer.compare(b.a, a.a)) == 0) {
                    var isBold = b.c;
                    var otherBold = a.c;
                    if ((diff = isBold.compareTo(otherBold)) == 0) {
                        var size = b.d;
                        var otherSize = a.d;
                        diff = size.compareTo(otherSize);
                    }
                }
                return diff;
            }
            default -> {
                var e1 = (EventItem) o1;
                var e2 = (EventItem) o2;
                // Primarily sort by day.
                int compare;
                // Ascending on day, then item type, then time; days 3 and 5 give 3 - 5 = -2, so e1
                // sorts first.
                if ((compare = e1.getDay() - e2.getDay()) == 0 &&
                        (compare = e1.getItemType() - e2.getItemType()) == 0) {
                    compare = Long.compare(e1.getTimeInMillis(), e2.getTimeInMillis());
                }
                return compare;
            }
        }
    }
}
