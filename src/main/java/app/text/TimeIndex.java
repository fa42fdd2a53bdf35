package app.text;

import java.util.List;

/** Entries ordered by time (in microseconds), as app.index.TimestampIndex keeps them. */
public interface TimeIndex {
    /** The index of the first entry after the time, or -1 if there is none. */
    int indexOfTimestamp(long timeUs);

    long timestampAt(int index);

    /** The number of entries. */
    int size2();

    /** The entries shown at the time. */
    List<?> lookup(long timeUs);
}
