/*
 * A blog list screen as its presenter drives it: blogs, no data, or a failed load.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;
import emtg.viewmodel.BlogListViewModel;

public interface BlogListView extends BaseView {
    void showNoData();

    void showBlogs(BlogListViewModel viewModel);

    void showError(RefreshEvents.RefreshEvent error);
}
