package app.slots;

/** An inclusive range of slot positions, first to last. */
public final class SlotRange {
    public final int first;
    public final int last;

    public SlotRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public SlotRange(SlotRange range) {
        this(range.first, range.last);
    }
}
