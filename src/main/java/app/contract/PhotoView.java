/*
 * Contract for a screen that shows a page of photos, an empty state or a load error event.
 */
package app.contract;

import app.links.RefreshEvents;
import base.BaseView;
import emtg.viewmodel.PhotoListViewModel;

public interface PhotoView extends BaseView {
    void showEmpty();

    void showPhotos(PhotoListViewModel viewModel);

    void showError(RefreshEvents.RefreshEvent error);
}
