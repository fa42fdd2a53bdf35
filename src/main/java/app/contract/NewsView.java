/*
 * A news screen as its presenter drives it: news, no data, or a failed load.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;
import emtg.viewmodel.NewsListViewModel;

public interface NewsView extends BaseView {
    void showNoData();

    void showNews(NewsListViewModel viewModel);

    void showError(RefreshEvents.RefreshEvent error);
}
