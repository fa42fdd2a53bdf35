package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.R;

/**
 * The bottom tab bar. Its items come from a menu resource; each visible item is a button whose
 * view id is the item id. While the MENU tab is current, its button closes the menu instead.
 */
public class CustomBottomNavigationViewBar extends LinearLayout {

    /** The order is fixed: MainActivity maps these by ordinal. */
    public enum NavigationItemType {
        MENU(R.id.navigation_menu),
        NF(R.id.navigation_news),
        CLOSE(R.id.navigation_menu),
        SHOP(R.id.navigation_shop),
        TICKET(R.id.navigation_ticket),
        MY_PAGE(R.id.navigation_my_page),
        INVALID(View.NO_ID),
        HOME(R.id.navigation_home);

        public final int itemId;

        NavigationItemType(int itemId) {
            this.itemId = itemId;
        }
    }

    public interface OnTabSelectedListener {
        /** bundle carries arguments for the tab's page, or is null. Returns true when handled. */
        boolean onTabSelected(NavigationItemType type, Bundle bundle);
    }

    private final Menu menu;
    private final List<Integer> navigationItemIds = new ArrayList<>();
    private OnTabSelectedListener listener;
    private NavigationItemType currentItem = NavigationItemType.INVALID;

    public CustomBottomNavigationViewBar(Context context) {
        this(context, null);
    }

    public CustomBottomNavigationViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(R.menu.bottom_navigation_shell, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView button = new TextView(context);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setGravity(Gravity.CENTER);
            button.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            button.setOnClickListener(v -> itemSelected(item, null));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            navigationItemIds.add(item.getItemId());
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    public int getNavigationItemIdListSize() {
        return navigationItemIds.size();
    }

    public int getItemId(NavigationItemType type) {
        return type.itemId;
    }

    public View findItemView(int itemId) {
        return itemId == View.NO_ID ? null : findViewById(itemId);
    }

    /** The item was tapped (or is selected from code); the listener decides what happens. */
    public boolean itemSelected(MenuItem item, Bundle bundle) {
        NavigationItemType type = typeOf(item.getItemId());
        if (type == NavigationItemType.MENU && currentItem == NavigationItemType.MENU) {
            type = NavigationItemType.CLOSE;
        }
        return listener != null && listener.onTabSelected(type, bundle);
    }

    /** Marks the tab as current; the MENU button turns into the close button. */
    public void setCurrentItem(NavigationItemType type) {
        currentItem = type;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean checked = item.getItemId() == type.itemId;
            item.setChecked(checked);
            View button = findViewById(item.getItemId());
            if (button != null) {
                button.setSelected(checked);
            }
        }
        TextView menuButton = findViewById(R.id.navigation_menu);
        if (menuButton != null) {
            menuButton.setText(type == NavigationItemType.MENU ? R.string.navigation_close : R.string.navigation_menu);
        }
    }

    private NavigationItemType typeOf(int itemId) {
        for (NavigationItemType type : NavigationItemType.values()) {
            if (type != NavigationItemType.CLOSE && type.itemId == itemId) {
                return type;
            }
        }
        return NavigationItemType.INVALID;
    }
}
