package app.core;

import android.view.View;

/**
 * Receives the events of list and grid items. Each list uses only some of them, so every method
 * does nothing unless overridden.
 */
public interface ItemEventListener {

    /** An item at this position was tapped. */
    default void onItemTap(int position) {
    }

    /** The adapter reports a tap by position; it is the same event as {@link #onItemTap}. */
    default void onPositionChanged(int position) {
        onItemTap(position);
    }

    default void onItemClick(int position, View view) {
    }

    default void onItemSelectionChanged(int position, boolean isSelected) {
    }

    default void onItemBound(int position, View view) {
    }

    /** A fixed action row (menu footer) with this id was tapped. */
    default void onActionClicked(int itemId) {
    }

    /** A menu row with this id was tapped; membersOnly tells which section it belongs to. */
    default void onMenuItemClicked(int itemId, boolean membersOnly) {
    }
}
