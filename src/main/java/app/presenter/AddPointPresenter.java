/*
 * Presents the add-point action to a MainNavigator. It posts the request on the io scheduler and
 * handles the result on the Android main thread. The view set by attachView is cleared by
 * detachView, and PresenterResultConsumer type 0 reads it to deliver version results.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

import app.listeners.CallbackConsumer;

import app.contract.MainNavigator;
import app.contract.Presenter;

import base.BaseView;

public final class AddPointPresenter implements Presenter<MainNavigator> {
    public final EmtgDataAcquirer dataAcquirer;
    public MainNavigator view;
    public final VersionAcquirer versionAcquirer;

    public AddPointPresenter(EmtgDataAcquirer dataAcquirer, VersionAcquirer versionAcquirer) {
        this.dataAcquirer = dataAcquirer;
        this.versionAcquirer = versionAcquirer;
    }

    @Override
    public final void attachView(BaseView view) {
        this.view = (MainNavigator) view;
    }

   public final void addPoint() {
        // The single-type import of app.listeners.CallbackConsumer shadows this package's
        // CallbackConsumer. Type 2 below therefore belongs to that class, not to the
        // PhotoPresenter error case here. Successes go to PresenterCallbackConsumer type 1.
        dataAcquirer.postAddPointObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterCallbackConsumer(this, 1),
                  new CallbackConsumer(this, 2));
    }

    @Override
    public final void detachView() {
        view = null;
    }
}
