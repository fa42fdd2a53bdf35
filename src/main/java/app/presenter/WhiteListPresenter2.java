package app.presenter;

import view.ErrorView;
import view.Presenter;

import base.BaseView;

/**
 * The view is null while detached, and callers check for that before using it.
 */
public final class WhiteListPresenter2 implements Presenter<ErrorView> {
        public ErrorView view;

        @Override
        public void attachView(BaseView view) {
            this.view = (ErrorView) view;
        }

        @Override
        public void detachView() {
            this.view = null;
        }
}
