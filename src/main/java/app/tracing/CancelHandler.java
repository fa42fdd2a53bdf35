/*
 * Wraps a non-null list of items as a ChildList with value equality. equals compares only the
 * items, against any ChildList. hashCode mixes the list's hash with a constant, and toString
 * prints the items as entries.
 */
package app.tracing;

import java.util.List;

/** A ChildList holding the given items; equal to any ChildList with equal items. */
public final class CancelHandler extends ChildList {
    private final List<Object> items;

    public CancelHandler(List<Object> items) {
        // Rejecting null here lets equals, hashCode and toString use the list without checks.
        if (items == null) {
            throw new NullPointerException("Null entries");
        }
        this.items = items;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof ChildList && items.equals(((ChildList) o).getItems());
    }

    @Override
    public int hashCode() {
        return 1000003 ^ items.hashCode();
    }

    @Override
    public String toString() {
        return "Tracestate{entries=" + items + "}";
    }
}
