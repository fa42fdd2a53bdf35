package app.callbacks;

import app.contract.NewsView;
import app.links.RefreshEvents;
import emtg.viewmodel.NewsListViewModel;

/**
 * The schedule as the news presenter sees it: each further page of the month's schedule is
 * appended to the list. No data ends the load through onEmpty, a failure through onLoadCompleted.
 */
public interface NewsCallback extends NewsView {
    void appendSchedules(NewsListViewModel viewModel);

    void onEmpty();

    void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent);

    @Override
    default void showNews(NewsListViewModel viewModel) {
        appendSchedules(viewModel);
    }

    @Override
    default void showNoData() {
        onEmpty();
    }

    @Override
    default void showError(RefreshEvents.RefreshEvent error) {
        onLoadCompleted(error);
    }
}
