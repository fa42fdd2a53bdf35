package app.contract;

import base.BaseView;
import emtg.viewmodel.WhiteListViewModel;

public interface WhiteListView extends BaseView {
    void showWhiteList(WhiteListViewModel whiteList);

    /** The white list could not be fetched; the bundled list is used instead. */
    void loadDefaultLanguages();
}
