/*
 * Handles a pick in the filter list. When the picked position differs from the owner's current
 * selection, it updates the filter adapter's highlight, the label, the index and the filter key,
 * resets paging, and empties the list so the list shows again with its first-show animation.
 * Whether or not the selection changed, the panel is then slid up out of view.
 */
package app.player;

import android.view.View;
import android.widget.AdapterView;

import listing.ListVisibility;

/**
 * 絞り込み項目選択時のリスナー
 */
public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final View panel;
    public final PagedListFragment owner;

    public SpinnerItemClickListener(PagedListFragment owner, View panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != owner.selectedIndex) {
            owner.filterAdapter.selectedPosition = position;
            owner.selectedLabel.setText(owner.items.get(position).mName);
            owner.selectedIndex = position;
            owner.resetPaging();

            // Position 0 clears the filter key to null; any later position filters by that entry's
            // id.
            if (position > 0) {
                owner.filterKey = owner.items.get(position).mId;
            } else {
                owner.filterKey = null;
            }

            owner.requireOverride();
            owner.adapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
            // Clearing does not notify on its own, which is why both adapters are notified right
            // after.
            owner.adapter.clearItemDataList();
            owner.adapter.notifyDataSetChanged();
            owner.filterAdapter.notifyDataSetChanged();
        }

        final View panel2 = panel;
        panel2.animate().translationY(-panel2.getMeasuredHeight()).setDuration(400).start();
    }
}
