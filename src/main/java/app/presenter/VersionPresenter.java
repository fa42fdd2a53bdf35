/*
 * Presenter that only tracks its VersionView between attachView and detachView. acquirer is a
 * public mutable field and stays null until something assigns it.
 */
package app.presenter;

import app.contract.Presenter;
import app.contract.VersionView;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

public final class VersionPresenter implements Presenter<VersionView> {
	public VersionAcquirer acquirer;
	public VersionView view;

	@Override
	public void attachView(BaseView view) {
		this.view = (VersionView) view;
	}

	@Override
	public void detachView() {
		this.view = null;
	}

}
