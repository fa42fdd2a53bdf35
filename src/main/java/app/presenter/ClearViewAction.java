/*
 * Serves as an onComplete action whose type selects the presenter class: 0 is BlogListPresenter, 1
 * is PhotoPresenter and anything else is TopPresenter. A presenter of a different class throws
 * ClassCastException at the cast.
 */
package app.presenter;

import io.reactivex.functions.Action;

import app.contract.BlogListView;
import app.contract.PhotoView;
import app.contract.Presenter;
import app.contract.TopView;

public final class ClearViewAction implements Action {

    public final int type;
    public final Presenter view;

    public ClearViewAction(Presenter view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BlogListView blogListView = ((BlogListPresenter) this.view).view;
                return;
            }
            case 1: {
                PhotoView photoView = ((PhotoPresenter) this.view).view;
                return;
            }
            default: {
                TopView topView = ((TopPresenter) this.view).view;
                return;
            }
        }
    }
}
