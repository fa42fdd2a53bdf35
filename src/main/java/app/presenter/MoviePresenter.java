/*
 * Presenter for the movie list. fetchMovies requests version "v3" of the movie feed with the
 * caller's params, runs it on the io scheduler and observes on the main thread. DispatchConsumer
 * kind 1 turns the list into a MovieListViewModel, and ResultConsumer kind 0 logs and shows
 * errors. Both read view when they fire, so calling detachView before a response arrives
 * suppresses the display.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.contract.MovieView;
import app.contract.Presenter;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class MoviePresenter implements Presenter<MovieView> {
	public final EmtgDataAcquirer acquirer;
	public MovieView view;

	public MoviePresenter(final EmtgDataAcquirer acquirer) {
		this.acquirer = acquirer;
	}

	@Override
	public void attachView(BaseView view) {
		this.view = (MovieView) view;
	}

	public void fetchMovies(HashMap params) {
		final EmtgDataAcquirer acquirer = this.acquirer;
		acquirer.getMovies("v3", params).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new DispatchConsumer(this, 1),
                new ResultConsumer(this, 0),
                new MoviesCompleteAction(this),
                new PresenterResultConsumer(this, 2)
            );
	}

	@Override
	public void detachView() {
		this.view = null;
	}
}
