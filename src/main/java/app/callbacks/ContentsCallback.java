package app.callbacks;

import app.contract.MovieView;
import app.links.RefreshEvents;
import emtg.viewmodel.MovieListViewModel;

/**
 * The movie tab as the movie presenter sees it. A page of movies arrives through
 * onContentsLoaded; no movies end the load through onEmpty, a failure through onLoadCompleted.
 */
public interface ContentsCallback extends MovieView {
    /** The list is asked to load again from its first page. */
    void onReloadRequested();

    void onContentsLoaded(MovieListViewModel viewModel);

    void onRefresh2();

    void onEmpty();

    void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent);

    @Override
    default void showMovies(MovieListViewModel viewModel) {
        onContentsLoaded(viewModel);
    }

    @Override
    default void showEmpty() {
        onEmpty();
    }

    @Override
    default void showError(RefreshEvents.RefreshEvent error) {
        onLoadCompleted(error);
    }
}
