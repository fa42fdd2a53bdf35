/*
 * Completion handler that MoviePresenter.fetchMovies passes to subscribe. It holds the presenter
 * and reads its current view when the movie stream completes.
 */
package app.presenter;

import io.reactivex.functions.Action;

import app.contract.MovieView;

public final class MoviesCompleteAction implements Action {
	public final MoviePresenter presenter;

	public MoviesCompleteAction(final MoviePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		final MovieView view = this.presenter.view;
	}
}
