/*
 * List model that wraps one NewsInfo with an index, a span size of 3 and an aspect ratio of 0.56;
 * getItemType returns the index itself.
 */
package app.feed;

import app.player.ItemModel;
import emtg.viewmodel.NewsInfo;

public final class GridItem
extends ItemModel {
    public final NewsInfo item;
    public final int spanSize;

    public GridItem(NewsInfo newsInfo, int n) {
        this.item = newsInfo;
        this.index = n;
        this.spanSize = 3;
        this.aspectRatio = 0.56f;
    }

    @Override
    public final int getItemType() {
        return this.index;
    }
}
