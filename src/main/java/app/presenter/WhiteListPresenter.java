/*
 * Fetches the white list for a WhiteListView. The request runs on the io scheduler, and each
 * result reaches ApiResultConsumer type 4 on the main thread. That consumer builds the view model
 * and shows it if a view is attached.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.contract.Presenter;
import app.contract.WhiteListView;

import base.BaseView;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

public final class WhiteListPresenter implements Presenter<WhiteListView> {
    public final EmtgDataAcquirer dataAcquirer;
    public WhiteListView view;

    public WhiteListPresenter(EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }

    @Override
    public final void attachView(BaseView view) {
        this.view = (WhiteListView) view;
    }

    public final void loadWhiteList() {
        dataAcquirer.getWhiteListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new WhiteListConsumer(0))
                .subscribe(new ApiResultConsumer(this, 4),
                        new DispatchConsumer(this, 4),
                        new WhiteListCompleteAction(),
                        new WhiteListSubscribeConsumer(0));
    }

    @Override
    public final void detachView() {
        view = null;
    }
}
