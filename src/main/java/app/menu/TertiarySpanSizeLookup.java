/*
 * Supplies the footer grid's span for each position from that row's MenuRow spanSize. Items of any
 * other type take one of the two columns.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager;

import app.player.ItemModel;

public final class TertiarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MenuFragment fragment;

    public TertiarySpanSizeLookup(MenuFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads tertiaryAdapter when layout runs; onCreateView sets the adapter right after it
        // installs this lookup.
        final ItemModel itemModel = fragment.tertiaryAdapter.getItem(position);
        int spanSize = itemModel instanceof MenuRow ? ((MenuRow) itemModel).spanSize : 1;
        return spanSize;
    }
}
