/*
 * Contract for a presenter that is bound to one view and later released from it.
 */
package app.contract;

import base.BaseView;

public interface Presenter<V extends BaseView> {
    void attachView(BaseView view);

    void detachView();
}
