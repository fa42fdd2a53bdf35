/*
 * A single RxJava Consumer whose behaviour is chosen by the kind passed to the constructor. The
 * target object m is cast to a different type for each kind, so the pair passed to the constructor
 * must match: kind 1 needs a MoviePresenter, 2 a NewsPresenter, 3 a page String, 4 a
 * WhiteListPresenter and 0 a WhiteListPresenter2. A mismatched pair fails with a
 * ClassCastException inside accept. Presenters pass instances to subscribe or doOnNext, and accept
 * reads the presenter's view only when it fires. Cases 0, 1 and 4 skip the view call if detachView
 * has already set the view to null.
 */
package app.presenter;

import app.links.ErrorConverter;
import app.feed.CalendarFragment;
import app.logging.Logger2;
import app.coroutines.ForegroundFlags;
import emtg.viewmodel.MovieListViewModel;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.contract.ErrorView;
import app.contract.MovieView;
import app.contract.WhiteListView;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBaseResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.model.EmtgCacheStorage;

public final class DispatchConsumer implements Consumer {
	// kind selects the callback: 0 error for WhiteListPresenter2, 1 movie list, 2 news subscription,
	// 3 caches the top response for the page in m, 4 white list error, otherwise calendar load error
	public final int kind;
	/**
	 * Callback target, typed by kind. For kind 3 it is the page string that TopPresenter.fetchTop
	 * received, which may be null or empty.
	 */
	public final Object m;

	public DispatchConsumer(final Object m, final int kind) {
		this.kind = kind;
		this.m = m;
	}

	@Override
	public final void accept(final Object o) {
		final Object m = this.m;
		switch (kind) {
			case 0: {
				final Throwable throwable = (Throwable) o;
				final ErrorView view = ((WhiteListPresenter2) m).view;
				if (view != null) {
					// The throwable goes through ErrorConverter before reaching showError. Neither
					// call runs once the view is detached.
					view.showError(ErrorConverter.convert(throwable));
				}
				return;
			}
			case 1: {
				final List list = (List) o;
				final MoviePresenter presenter = (MoviePresenter) m;
				presenter.getClass();
				// Only the first element decides the empty state. [] and [null, a] both show
				// empty, while [a, null] builds a model containing just a.
				if (list.isEmpty() || list.get(0) == null) {
					final MovieView view = presenter.view;
					if (view != null) {
						view.showEmpty();
					}
				} else {
					// Builds one MovieInfo per non-null response, in list order. Each field goes
					// through ForegroundFlags.asString, and the thumbnail is set through
					// setThumbnail rather than assigned directly.
					final MovieListViewModel vm = new MovieListViewModel();
					vm.movieInfos = new ArrayList<>();
					if (!list.isEmpty()) {
						for (EmtgMovieResponse response : (List<EmtgMovieResponse>) list) {
							if (response != null) {
								final String index = ForegroundFlags.asString(response.getIndex());
								final String categoryName = ForegroundFlags.asString(response.getCategoryName());
								final String loggedIn = ForegroundFlags.asString(response.getLoggedIn());
								final String title = ForegroundFlags.asString(response.getTitle());
								final String startTime = ForegroundFlags.asString(response.getStartTime());
								final String playerUrl = ForegroundFlags.asString(response.getPlayerUrl());
								final String detailUrl = ForegroundFlags.asString(response.getDetailUrl());
								final MovieListViewModel.MovieInfo movieInfo = new MovieListViewModel.MovieInfo();
								movieInfo.index = index;
								movieInfo.categoryName = categoryName;
								movieInfo.loggedIn = loggedIn;
								movieInfo.title = title;
								movieInfo.startTime = startTime;
								movieInfo.playerUrl = playerUrl;
								movieInfo.detailUrl = detailUrl;
								movieInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
								vm.movieInfos.add(movieInfo);
							}
						}
					}
					// The view is read only after the whole model is built. If the view was
					// detached while the list was processed, the model is dropped.
					final MovieView view = presenter.view;
					if (view != null) {
						view.showMovies(vm);
					}
				}
				return;
			}
			case 2: {
				// Runs as the onSubscribe handler of NewsPresenter.fetchNews and only dereferences
				// the presenter's view. The view therefore has to be attached before fetchNews is
				// called, because a null view makes this line throw.
				final Disposable disposable = (Disposable) o;
				((NewsPresenter) m).view.getClass();
				return;
			}
			case 3: {
				EmtgBaseResponse topResponse = (EmtgTopResponse) o;
				// Runs in doOnNext before ResultConsumer kind 2 sees the same response. A null
				// response, or one whose isMyCached() is true, is not stored.
				if (topResponse != null && !topResponse.isMyCached()) {
					ArrayList topResponses = new ArrayList<>();
					topResponses.add(topResponse);
					// The page string picks the cache slot. fetchTop("") or fetchTop(null) stores
					// into the first-view slot, while fetchTop("2") calls addTopRepeatViewResponse
					// with "2". Either way the stored list holds exactly one response.
					if (TextUtils.isEmpty((String) m)) {
						EmtgCacheStorage.getInstance().addTopFirstViewResponse(topResponses);
					} else {
						EmtgCacheStorage.getInstance().addTopRepeatViewResponse(topResponses, (String) m);
					}
				}
				return;
			}
			case 4: {
				final Throwable throwable = (Throwable) o;
				final WhiteListPresenter presenter = (WhiteListPresenter) m;
				presenter.getClass();
				final Object[] mergeNode = new Object[1];
				// Logs the throwable's toString even when no view is attached, because logging
				// happens before the view check.
				mergeNode[0] = "fetchWhiteList onError,, err=" + throwable.toString();
				Logger2.logger.error("B", mergeNode);
				final WhiteListView view9 = presenter.view;
				if (view9 != null) {
					// With a view attached, the error is not shown as a message; the view is told
					// to load its default languages instead.
					ErrorConverter.convert(throwable);
					view9.loadDefaultLanguages();
				}
				return;
			}
			default: {
				// Calendar load failure: CalendarFragment.onEventsLoaded receives a null event
				// list together with the error.
				final Throwable e = (Throwable) o;
				final CalendarFragment fragment = (CalendarFragment) m;
				fragment.onEventsLoaded(null, e);
				return;
			}
		}
	}

}
