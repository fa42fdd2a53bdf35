/*
 * Completion handler that NewsPresenter.fetchNews passes to subscribe. It holds the presenter and
 * reads its current view when the news stream completes.
 */
package app.presenter;

import io.reactivex.functions.Action;

import app.contract.NewsView;

public final class NewsCompleteAction implements Action {
	public final NewsPresenter presenter;

	public NewsCompleteAction(final NewsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		final NewsView view = this.presenter.view;
	}
}
