/*
 * A screen that can show the event of a failed load.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;

public interface ErrorView extends BaseView {
    void showError(RefreshEvents.RefreshEvent error);
}
