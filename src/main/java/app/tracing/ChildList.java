/*
 * Abstract holder of a list of items, with a nested node type that wraps a non-null CancelHandler
 * parent.
 */
package app.tracing;

import io.opencensus.internal.Utils;

import java.util.Collections;
import java.util.List;

public abstract class ChildList {

    public abstract List<Object> getItems();

    public static final class ChildListNode {
        public static final CancelHandler EMPTY;

        public final CancelHandler parent;

        static {
            List<Object> emptyList = Collections.emptyList();
            // The wrapped list is limited to 32 items; the empty list is always within that limit.
            if (emptyList.size() > 32) {
                throw new IllegalStateException("Invalid size");
            } else {
                // EMPTY shares one unmodifiable empty list.
                List<Object> list = Collections.unmodifiableList(emptyList);
                CancelHandler handler = new CancelHandler(list);
                EMPTY = handler;
            }
        }

        public ChildListNode(CancelHandler parent) {
            // A null parent is rejected at construction.
            Utils.checkNotNull(parent, "parent");
            this.parent = parent;
        }
    }
}
