/*
 * Forwards a tap on a menu cell to the adapter's listener, passing the cell's fixed item id and
 * members-only flag.
 */
package app.menu;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final int itemId;
    public final boolean featured;

    public ItemClickListener(MenuAdapter item, int itemId, boolean membersOnly) {
        this.adapter = item;
        this.itemId = itemId;
        this.featured = membersOnly;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so a listener set after this object was made still
        // gets the tap. A null listener drops it.
        if (null != adapter.listener) {
            adapter.listener.onMenuItemClicked(this.itemId, this.featured);
        }
    }
}
