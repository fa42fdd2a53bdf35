/*
 * Serves as an RxJava callback chosen by type, casting obj to the owner. Types 0, 2 and 3 are
 * error handlers: each logs the throwable and shows a converted error on a BlogListPresenter,
 * PhotoPresenter or TopPresenter view when one is attached. Type 1 does nothing, and any other
 * type reschedules a BaseActivity's delayed task.
 */
package app.presenter;

import android.os.Handler;

import com.squareup.moshi.JsonDataException;

import io.reactivex.functions.Consumer;

import app.base.BaseActivity;

import app.contract.BlogListView;
import app.contract.PhotoView;
import app.contract.TopView;

import app.links.AppLog;
import app.links.ErrorConverter;

public final class CallbackConsumer implements Consumer<Object> {
    public final int type;
    public final Object obj;

    public CallbackConsumer(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void accept(Object o) {
        Object obj = this.obj;
        switch (this.type) {
            case 0: {
                Throwable throwable = (Throwable) o;
                BlogListPresenter presenter = (BlogListPresenter) obj;
                AppLog.log("fetchBlogList onError " + AppLog.describe(throwable));
                BlogListView view = presenter.view;
                // A detached presenter has a null view, so the error is only logged.
                if (view != null) {
                    view.showError(ErrorConverter.convert(throwable));
                }
                break;
            }
            case 1:
                break;
            case 2: {
                Throwable throwable = (Throwable) o;
                PhotoPresenter presenter = (PhotoPresenter) obj;
                AppLog.log("fetchData error " + AppLog.describe(throwable));
                PhotoView view = presenter.view;
                if (view != null) {
                    view.showError(ErrorConverter.convert(throwable));
                }
                break;
            }
            case 3: {
                Throwable throwable = (Throwable) o;
                TopPresenter presenter = (TopPresenter) obj;
                AppLog.println(6, "y", "fetchTopList onError " + AppLog.describe(throwable));
                TopView view = presenter.view;
                if (view != null) {
                    // Only the TopPresenter path singles out Moshi's JsonDataException, showing
                    // showParseError; other failures go through ErrorConverter.
                    if (throwable instanceof JsonDataException) {
                        view.showParseError();
                    } else {
                        view.showError(ErrorConverter.convert(throwable));
                    }
                }
                return;
            }
            default: {
                BaseActivity activity = (BaseActivity) obj;
                // The flag is set before posting. Removing the callback first makes each call
                // restart the 2000 ms wait instead of queuing another run: calls at 0 ms and 1500
                // ms run the task once, at 3500 ms.
                activity.delayedTaskScheduled = true;
                Handler handler = activity.handler;
                Runnable delayedTask = activity.delayedTask;
                handler.removeCallbacks(delayedTask);
                handler.postDelayed(delayedTask, 2000L);
                break;
            }
        }
    }
}
