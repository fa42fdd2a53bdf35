/*
 * Holds one cell of the menu grids: an optional source item and title, the id used to find it on
 * tap, a layout template number, the grid span and a weight. Every row reports the same view type;
 * the layout number is what tells rows apart.
 */
package app.menu;

import app.player.ItemModel;
import emtg.viewmodel.MenuViewModel;

public final class MenuRow extends ItemModel {
    public final int layoutType;
    public final int spanSize;
    public final float weight;
    public final int itemId;
    public final MenuViewModel.MenuInfo item;
    public final MenuRowTitle title;
    public final int viewType = 1;
    public final float defaultWeight = 1.0f;

    /**
     * templateId is stored as layoutType. item and title may be null, as they are for spacer rows.
     */
    public MenuRow(MenuViewModel.MenuInfo item, MenuRowTitle title, int itemId, int templateId, int spanSize, float weight) {
        this.item = item;
        this.title = title;
        this.itemId = itemId;
        this.layoutType = templateId;
        this.spanSize = spanSize;
        this.weight = weight;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    @Override
    public boolean hasCustomWeight() {
        // Exact float comparison with 1.0. Every weight passed in this package is a fraction, so
        // all rows built here report a custom weight.
        return weight != defaultWeight;
    }

    public static final class MenuRowTitle {
        public final String text;

        public MenuRowTitle(String inText) {
            this.text = inText;
        }
    }
}
