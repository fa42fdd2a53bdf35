package app.contract;

import base.BaseView;
import emtg.viewmodel.MenuViewModel;

public interface MenuView extends BaseView {
    /** isDefault is true when the bundled default menu is shown instead of a fetched one. */
    void showMenu(MenuViewModel menu, boolean isDefault);
}
