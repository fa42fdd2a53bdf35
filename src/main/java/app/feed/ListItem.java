/*
 * Wraps one PhotoInfo with its index and a fixed aspect ratio of two thirds; a null PhotoInfo
 * marks the item as empty.
 */
package app.feed;

import app.player.ItemModel;
import emtg.viewmodel.PhotoListViewModel;

public final class ListItem extends ItemModel<PhotoListViewModel.PhotoInfo>
{
    public ListItem(PhotoListViewModel.PhotoInfo photoInfo, int index)
    {
        this.data = photoInfo;
        this.index = index;
        this.aspectRatio = 0.6666667f;
        this.empty = (photoInfo == null);
    }
}
