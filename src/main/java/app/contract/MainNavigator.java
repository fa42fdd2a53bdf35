package app.contract;

import androidx.fragment.app.Fragment;

import base.BaseView;
import emtg.viewmodel.VersionViewModel;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar.NavigationItemType;

/** The main screen's navigation, as seen by fragments and presenters. */
public interface MainNavigator extends BaseView {

    /** The six bottom tabs. The order is fixed: MainActivity maps tabs by ordinal. */
    enum TabType {
        HOME(0, NavigationItemType.HOME),
        NF(1, NavigationItemType.NF),
        MY_PAGE(2, NavigationItemType.MY_PAGE),
        MENU(3, NavigationItemType.MENU),
        TICKET(4, NavigationItemType.TICKET),
        SHOP(5, NavigationItemType.SHOP),
        INVALID(-1, NavigationItemType.INVALID);

        /** Saved in the instance state and mapped back on restore. */
        public final int id;
        public final NavigationItemType navigationItem;

        TabType(int id, NavigationItemType navigationItem) {
            this.id = id;
            this.navigationItem = navigationItem;
        }
    }

    /** How a pushed fragment comes in. The order is fixed: MainActivity maps it by ordinal. */
    enum TransitionType {
        NONE,
        SLIDE_RIGHT,
        SLIDE_BOTTOM,
        SLIDE_RIGHT_OUT_LEFT,
        MENU_SLIDE
    }

    /** Replaces the top of the fragment stack. */
    void navigateTo(Fragment fragment, TransitionType transitionType);

    /** Adds on top of the fragment stack. */
    void addFragment(Fragment fragment, TransitionType transitionType);

    void onLoginFinished(String result);

    void showWebDialog(Fragment fragment, String url);

    void onVersionChecked(VersionViewModel versionViewModel);
}
