package app.coroutines;

import format.BuilderChars;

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
    public HandlerList getList() {
        return null;
    }

    @Override
    public String toString() {
        // Prints "Empty{Active}" or "Empty{New}".
        final String state = isActive() ? "Active" : "New";
        return BuilderChars.withChar(new StringBuilder("Empty{"), state, '}');
    }
}
