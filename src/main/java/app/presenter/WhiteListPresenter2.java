/*
 * Presenter holding a MemberListView between attachView and detachView. DispatchConsumer kind 0
 * reads this view to show converted errors and skips the call while it is null.
 */
package app.presenter;

import app.contract.MemberListView;
import app.contract.Presenter;

import base.BaseView;

public final class WhiteListPresenter2 implements Presenter<MemberListView> {
        public MemberListView view;

        @Override
        public void attachView(BaseView view) {
            this.view = (MemberListView) view;
        }

        @Override
        public void detachView() {
            this.view = null;
        }
}
