package app.feed;

import java.util.ArrayList;

import app.player.ItemModel;
import emtg.viewmodel.TopListViewModel;

/**
 * One tile of the HOME top list. layoutKind is the tile kind 1 to 10 that picks its layout (see
 * HomeAdapter); info is null for placeholder tiles, fleetInfos is set on the writers' row only.
 * spanCount is how many item widths high the tile is before its ratio is applied.
 */
public final class TopItem extends ItemModel {
    public final TopListViewModel.TopInfo info;
    public final int layoutKind;
    public ArrayList fleetInfos;
    public int spanCount = 1;

    public TopItem(TopListViewModel.TopInfo info, int layoutKind, int index) {
        this.info = info;
        this.layoutKind = layoutKind;
        this.index = index;
        this.placeholder = info == null;
    }

    @Override
    public int getItemType() {
        return layoutKind;
    }

    @Override
    public int getHeightScale() {
        return spanCount;
    }
}
