package app.contract;

import app.links.RefreshEvents;
import emtg.viewmodel.MovieListViewModel;

/**
 * A paged movie list as the movie presenter sees it: a page of movies (onDataChanged), no movies
 * (onReset) or a failed load whose message is in the event (onSectionLoaded).
 */
public interface MovieListView extends MovieView {
    void onSectionLoaded(RefreshEvents.RefreshEvent refreshEvent);

    void onReset();

    void onDataChanged(MovieListViewModel viewModel);

    @Override
    default void showMovies(MovieListViewModel viewModel) {
        onDataChanged(viewModel);
    }

    @Override
    default void showEmpty() {
        onReset();
    }

    @Override
    default void showError(RefreshEvents.RefreshEvent error) {
        onSectionLoaded(error);
    }
}
