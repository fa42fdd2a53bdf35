package app.contract;

import app.links.RefreshEvents;
import emtg.viewmodel.PhotoListViewModel;

/**
 * A paged photo list as the photo presenter sees it: a page of photos (onDataChanged), no photos
 * (onReset) or a failed load whose message is in the event (onSectionLoaded).
 */
public interface PhotoListView extends PhotoView {
    void onSectionLoaded(RefreshEvents.RefreshEvent refreshEvent);

    void onReset();

    void onDataChanged(PhotoListViewModel viewModel);

    @Override
    default void showPhotos(PhotoListViewModel viewModel) {
        onDataChanged(viewModel);
    }

    @Override
    default void showEmpty() {
        onReset();
    }

    @Override
    default void showError(RefreshEvents.RefreshEvent error) {
        onSectionLoaded(error);
    }
}
