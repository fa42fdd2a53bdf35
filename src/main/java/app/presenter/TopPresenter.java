/*
 * Presenter for the top feed. fetchTop builds the query map, requests version "v2", runs it on the
 * io scheduler and observes on the main thread. Each response first passes DispatchConsumer kind
 * 3, which caches it under the page. Only then does it reach ResultConsumer kind 2, which builds
 * the TopListViewModel for the view. All handlers read view when they fire, so detachView stops
 * display but not caching.
 */
package app.presenter;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.contract.Presenter;
import app.contract.TopView;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class TopPresenter implements Presenter<TopView> {
	public final EmtgDataAcquirer acquirer;
	public TopView view;

	public TopPresenter(final EmtgDataAcquirer acquirer) {
		this.acquirer = acquirer;
	}

	@Override
	public void attachView(BaseView view) {
		this.view = (TopView) view;
	}

	public void fetchTop(String page) {
		HashMap<String, Object> map = new HashMap();
		// "page" is added only for a non-empty page. fetchTop("") and fetchTop(null) send an empty
		// map, while fetchTop("3") sends {page=3}.
		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}
		final EmtgDataAcquirer acquirer = this.acquirer;
		acquirer.getTopObservable("v2", map).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            doOnNext(new DispatchConsumer(page, 3)).
            subscribe(new ResultConsumer(this, 2),
                new CallbackConsumer(this, 3),
                new ClearViewAction(this, 2),
                new PresenterCallbackConsumer(this, 5));
	}

	@Override
	public void detachView() {
		this.view = null;
	}

}
