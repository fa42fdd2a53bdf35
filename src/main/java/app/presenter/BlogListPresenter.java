/*
 * Loads blog list pages and the blog's category list for a BlogListView. Both requests run on the
 * io scheduler and deliver on the Android main thread. Callbacks in this package read view and
 * disposable back through the presenter. attachView sets view, nothing in this class assigns
 * disposable, and detachView clears both.
 */
package app.presenter;

import app.dispatch.TabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.contract.BlogListView;
import app.contract.Presenter;

import base.BaseView;

public final class BlogListPresenter implements Presenter<BlogListView> {
    public final EmtgDataAcquirer dataAcquirer;
    public BlogListView view;
    public TabSelectListener disposable;

    public BlogListPresenter(EmtgDataAcquirer emtgDataAcquirer) {
        this.dataAcquirer = emtgDataAcquirer;
    }

    @Override
    public final void attachView(BaseView view) {
       this.view = (BlogListView) view;
    }

    public final void loadBlogs(String writerId, String page, String limit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // category_id is always "2". writer_id is added only when writerId differs from "2":
        // writerId "2" requests the whole category, while "7" adds writer_id=7. writerId must be
        // non-null.
        params.put("category_id", "2");

        if (!writerId.equals("2")) {
            params.put("writer_id", writerId);
        }

        // Callbacks are onNext, onError, onComplete and onSubscribe in that order.
        // BlogListConsumer builds the list, this package's CallbackConsumer type 0 shows the
        // error, and ClearViewAction type 0 and PresenterCallbackConsumer type 0 complete the set.
        dataAcquirer.getBlogs("v1", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlogListConsumer(this, writerId),
                        new CallbackConsumer(this, 0),
                        new ClearViewAction(this, 0),
                        new PresenterCallbackConsumer(this, 0));
    }

    /**
     * Asks for the blog's writers. They reach disposable through app.listeners.CallbackConsumer
     * type 1; a failure is logged and delivers null through ApiResultConsumer type 0.
     */
    public final void fetchSubCategory() {
        dataAcquirer.getBlogCategories("v1", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new app.listeners.CallbackConsumer(this, 1),
                        new ApiResultConsumer(this, 0));
    }

    @Override
    public final void detachView() {
        // View callbacks in this package check view for null, so results arriving after this are
        // not shown.
        view = null;
        disposable = null;
    }
}
