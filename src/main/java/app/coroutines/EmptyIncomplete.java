/*
 * An incomplete job state that has no listener list. It only records whether it is active, and
 * getList returns null. toString prints "Empty{Active}" or "Empty{New}" depending on that flag.
 */
package app.coroutines;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyIncomplete implements Incomplete {
    public final boolean active;

    public EmptyIncomplete(boolean active) {
        super();
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        final String state = isActive() ? "Active" : "New";
        return new StringBuilder("Empty{").append(state).append('}').toString();
    }
}
