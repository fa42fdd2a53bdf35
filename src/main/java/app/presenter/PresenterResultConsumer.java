/*
 * Handles successful results by type, casting obj to the owner that type expects. Type 0 passes a
 * version check to AddPointPresenter's MainNavigator, and 1 shows a fetched menu. Type 2 does
 * nothing, 3 reschedules a BaseActivity's quick task on state events 1 and 2, and any other type
 * marks a ContentsFragment for reload and reloads it.
 */
package app.presenter;

import timber.log.Timber;
import android.os.Handler;

import io.reactivex.functions.Consumer;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import app.base.BaseActivity;

import app.contract.MainNavigator;
import app.contract.MenuView;

import app.event.StateEvent;

import app.feed.ContentsFragment;

import app.player.PagedListFragment;

import emtg.viewmodel.MenuViewModel;

import emtg.viewmodel.VersionViewModel;

public final class PresenterResultConsumer implements Consumer<Object> {
    public final int type;
    public final Object obj;

    public PresenterResultConsumer(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void accept(Object o) {
        Object obj = this.obj;
        switch (this.type) {
            case 0: {
                VersionResponse response = (VersionResponse) o;
                AddPointPresenter presenter = (AddPointPresenter) obj;
                response.toString();
                // Same conversion as ApiResultConsumer type 3, but delivered through
                // onVersionChecked on a MainNavigator.
                VersionViewModel versionViewModel = VersionViewModel.from(response);
                MainNavigator navigator = presenter.view;
                if (navigator != null) {
                    navigator.onVersionChecked(versionViewModel);
                }
                return;
            }
            case 1: {
                List list = (List) o;
                MenuPresenter presenter = (MenuPresenter) obj;
                Object[] args = {"fetchMenu onNext()"};
                Timber.d("p", args);
                MenuViewModel menu = new MenuViewModel(list);
                MenuView view = presenter.view;
                if (view != null) {
                    view.showMenu(menu, false);
                }
                return;
            }
            case 2:
                return;
            case 3: {
                StateEvent event = (StateEvent) o;
                BaseActivity activity = (BaseActivity) obj;
                int state = event.state;
                // Only states 1 and 2 act. The pending quickTask is removed and posted again 200
                // ms out, so events at 0 ms and 150 ms run it once, at 350 ms. Other states leave
                // any scheduled run untouched.
                if (state == 1 || state == 2) {
                    Handler handler = activity.handler;
                    Runnable quickTask = activity.quickTask;
                    handler.removeCallbacks(quickTask);
                    handler.postDelayed(quickTask, 200L);
                    activity.quickTaskScheduled = true;
                }
                return;
            }
            // Every type other than 0 to 3 lands here, so obj must be a ContentsFragment.
            default: {
                ContentsFragment fragment = (ContentsFragment) obj;
                fragment.reloadPending = true;
                fragment.reload();
            }
        }
    }
}
