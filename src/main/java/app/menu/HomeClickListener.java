/*
 * Handles a tap on the menu's close button by imitating a tap on the bottom bar's home item. If
 * that tap is handled, it switches the home pager to its first tab.
 */
package app.menu;

import android.view.View;

import app.player.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public final class HomeClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public HomeClickListener(MenuFragment item) {
        this.fragment = item;
    }

    @Override
    public void onClick(View v) {
        // Assumes the fragment is hosted by a MainActivity and is still attached, so that
        // getActivity() returns that activity.
        final MainActivity activity = (MainActivity) this.fragment.getActivity();
        CustomBottomNavigationViewBar.NavigationItemType type = CustomBottomNavigationViewBar.NavigationItemType.HOME;
        CustomBottomNavigationViewBar tabBar = activity.binding.bottomBar;
        final View navigationView = tabBar.findItemView(tabBar.getItemId(type));
        // callOnClick returns false when the view has no click listener, and a missing item view
        // also counts as false. The pager is only touched after a handled tap.
        boolean bResult = null != navigationView ? navigationView.callOnClick() : false;
        if (bResult) {
            final HomeTabsFragment pagerFragment = activity.getPagerFragment();
            if (null != pagerFragment) {
                // Index 0 is the home pager's first tab.
                pagerFragment.selectTab(0, true);
            }
        }
    }
}
