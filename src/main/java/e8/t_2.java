package e8;

import java.util.Collection;

public final class t_2 {
    private t_2() {
    }

    /** The size of iterable when it is a collection, otherwise defaultSize. */
    public static int W(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
