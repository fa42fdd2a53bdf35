/*
 * Contract for a screen that receives the app version view model to display.
 */
package app.contract;

import base.BaseView;
import emtg.viewmodel.VersionViewModel;

public interface VersionView extends BaseView {
    void showVersion(VersionViewModel version);
}
