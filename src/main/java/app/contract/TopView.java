/*
 * Contract for a screen that shows a list of tops, an empty state, a failed parse or a load error
 * event.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;
import emtg.viewmodel.TopListViewModel;

public interface TopView extends BaseView {
    void showEmpty();

    void showTops(TopListViewModel viewModel);

    /** The response could not be parsed. */
    void showParseError();

    void showError(RefreshEvents.RefreshEvent error);
}
