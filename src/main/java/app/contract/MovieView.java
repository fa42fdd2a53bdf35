/*
 * A movie screen as its presenter drives it: movies, an empty result, or a failed load.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;
import emtg.viewmodel.MovieListViewModel;

public interface MovieView extends BaseView {
    void showEmpty();

    void showMovies(MovieListViewModel viewModel);

    void showError(RefreshEvents.RefreshEvent error);
}
