/*
 * Category picker click handler: a new selection updates the fragment's index, redraws the
 * category list and header row 0, resets paging and loads that category; every click then hides
 * the panel.
 */
package app.list;

import android.view.View;
import android.widget.AdapterView;

import listing.ListVisibility;
import emtg.viewmodel.CategoryInfo;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final PagedListFragment owner;

    public SpinnerItemClickListener(PagedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i2, long j2) {
        PagedListFragment fragment = this.owner;
        // Picking the category that is already selected skips the reload.
        if (i2 != fragment.selectedCategoryIndex) {
            fragment.selectedCategoryIndex = i2;
            fragment.categoryAdapter.notifyDataSetChanged();
            fragment.binding.listView.getAdapter().notifyItemChanged(0);
            fragment.resetPaging();
            fragment.listAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
            fragment.loadCategory((CategoryInfo) fragment.categories.get(fragment.selectedCategoryIndex));
        }
        fragment.showPanel(null, false);
    }
}
