package app.feed;

/**
 * The kinds of list items are numbered from 1. A kind's adapter view type is its number, and its
 * index in declaration order is the number minus one.
 */
public final class ItemKinds {
    private ItemKinds() {
    }

    /** The kinds 1 to count, in order. */
    public static int[] values(int count) {
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = i + 1;
        }
        return kinds;
    }

    public static int ordinal(int kind) {
        return kind - 1;
    }

    public static int viewType(int kind) {
        return kind;
    }
}
