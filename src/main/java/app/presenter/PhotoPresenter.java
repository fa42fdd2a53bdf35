/*
 * Holds the photo screen's view between attachView and detachView. ResultConsumer kind 1 reads
 * this view to show a built PhotoListViewModel or the empty state, and skips both while the view
 * is null.
 */
package app.presenter;

import app.contract.PhotoView;
import app.contract.Presenter;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class PhotoPresenter implements Presenter<PhotoView> {
	public final EmtgDataAcquirer acquirer;
	public PhotoView view;

	public PhotoPresenter(final EmtgDataAcquirer acquirer) {
		this.acquirer = acquirer;
	}

	@Override
	public void attachView(BaseView view) {
		this.view = (PhotoView) view;
	}


	@Override
	public void detachView() {
		this.view = null;
	}
}
