/*
 * Supplies the second grid's span for each position from that row's MenuRow spanSize. Items of any
 * other type take one of the two columns.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager;

import app.player.ItemModel;

public final class SecondarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MenuFragment fragment;

    public SecondarySpanSizeLookup(MenuFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads secondaryAdapter when layout runs; onCreateView sets the adapter right after it
        // installs this lookup.
        final ItemModel itemModel = fragment.secondaryAdapter.getItem(position);
        int spanSize = itemModel instanceof MenuRow ? ((MenuRow) itemModel).spanSize : 1;
        return spanSize;
    }
}
