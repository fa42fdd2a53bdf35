/*
 * Presenter for news. fetchNews requests the given section with the caller's map, runs it on the
 * io scheduler and observes on the main thread. DispatchConsumer kind 2 is the onSubscribe handler
 * and dereferences view as soon as the subscription starts. For that reason attachView must be
 * called before fetchNews, and detachView sets the view back to null.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.contract.NewsView;
import app.contract.Presenter;

import base.BaseView;
import app.listeners.CallbackConsumer;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class NewsPresenter implements Presenter<NewsView> {
	public NewsView view;
	public final EmtgDataAcquirer acquirer;

	public NewsPresenter(final EmtgDataAcquirer acquirer) {
		this.acquirer = acquirer;
	}

	@Override
	public void attachView(BaseView view) {
		this.view = (NewsView) view;
	}

	public void fetchNews(String section, HashMap map) {
		final EmtgDataAcquirer dataAcquirer = this.acquirer;
		dataAcquirer.getNews(section, map).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new PresenterCallbackConsumer(this, 3),
                new CallbackConsumer(this, 3),
                new NewsCompleteAction(this),
                new DispatchConsumer(this, 2)
            );
	}

	@Override
	public void detachView() {
		this.view = null;
	}

}
