package app.dispatch;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

import app.contract.MainNavigator;
import app.contract.NotificationTarget;
import app.player.TabPageHost;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * kind 9: the bottom bar's listener on MainActivity. Other kinds hand delivered values to a
 * Consumer target.
 */
public final class TabSelectListener implements CustomBottomNavigationViewBar.OnTabSelectedListener {
    public final Object target;
    public final int kind;

    public TabSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The close button (the MENU button while the menu is open) goes back to HOME. */
    @Override
    public boolean onTabSelected(CustomBottomNavigationViewBar.NavigationItemType type, Bundle bundle) {
        MainActivity activity = (MainActivity) target;
        if (type == CustomBottomNavigationViewBar.NavigationItemType.CLOSE) {
            activity.selectTab(MainNavigator.TabType.HOME, false, null);
            return true;
        }
        MainNavigator.TabType tabType = MainActivity.tabFromNavItem(type);
        if (tabType == MainNavigator.TabType.INVALID) {
            return false;
        }
        activity.selectTab(tabType, false, bundle);
        // A new tab's page reads the bundle as its arguments once created (its host is not set yet);
        // a page that already exists is handed it here.
        TabPageHost page = activity.getTabFragment(tabType, null).host;
        if (page instanceof NotificationTarget) {
            ((NotificationTarget) page).onNotification(bundle);
        }
        return true;
    }

    public void deliver(Object value) {
        try {
            ((Consumer<Object>) target).accept(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
