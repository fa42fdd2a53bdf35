/*
 * An ArrayList of Record that also serves as a Sequence, whose lookup and removal methods turn
 * away non-Record arguments before searching.
 */
package app.collect;

import java.util.ArrayList;

public final class ItemList extends ArrayList<Record> implements Sequence {
    public ItemList(final int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean contains(final Object obj) {
        // Any non-Record argument, null included, gives false at once without scanning, so a null
        // element is never reported as contained.
        return obj instanceof Record && super.contains((Record)obj);
    }

    @Override
    public final int indexOf(final Object obj) {
        if (!(obj instanceof Record)) {
            // Gives -1, the same not-found value ArrayList uses, for null or any foreign type.
            return -1;
        }
        return super.indexOf((Record)obj);
    }

    @Override
    public final int lastIndexOf(final Object obj) {
        if (!(obj instanceof Record)) {
            return -1;
        }
        return super.lastIndexOf((Record)obj);
    }

    @Override
    public final boolean remove(final Object obj) {
        // This is the Object overload, so it removes by equality; the inherited remove(int) still
        // removes by position.
        return obj instanceof Record && super.remove((Record)obj);
    }
}
