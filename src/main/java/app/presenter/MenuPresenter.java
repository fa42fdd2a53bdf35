/*
 * Presenter for the menu screen. attachView stores the view as a MenuView, fetchMenu subscribes to
 * the acquirer's menu observable, and detachView clears the view. The request runs on the RxJava
 * io scheduler, and every callback is delivered on the Android main thread. The four subscribe
 * arguments are, in RxJava order, the onNext, onError, onComplete and onSubscribe handlers.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.contract.MenuView;
import app.contract.Presenter;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class MenuPresenter implements Presenter<MenuView> {
	public final EmtgDataAcquirer acquirer;
	public MenuView view;

    public MenuPresenter(final EmtgDataAcquirer acquirer) {
        this.acquirer = acquirer;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (MenuView) view;
    }

    public void fetchMenu() {
        final EmtgDataAcquirer emtgDataAcquirer = this.acquirer;
        emtgDataAcquirer.getMenuObservable().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new PresenterResultConsumer(this, 1),
                        new PresenterCallbackConsumer(this, 2),
                        new MenuCompleteAction(this),
                        new ApiResultConsumer(this, 2));
    }

    @Override
    public void detachView() {
        this.view = null;
    }

}
