package app.feed;

import app.player.ItemModel;
import emtg.viewmodel.BlogListViewModel;

/**
 * Row of the blog list. A null blog marks a placeholder row. The row is a third of the list width
 * high.
 */
public final class BlogItemModel extends ItemModel<BlogListViewModel.BlogInfo> {
    public BlogItemModel(BlogListViewModel.BlogInfo info, int index) {
        this.data = info;
        this.index = index;
        this.heightRatio = 0.33333334f;
        this.placeholder = info == null;
    }
}
