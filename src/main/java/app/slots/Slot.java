package app.slots;

/** An entry held in a slot, with its start and end. */
public final class Slot {
    public final int start;
    public final int end;

    public Slot(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
