/*
 * Orders menu entries by ascending menuOrder; getMenuItems sorts with this one, and a null entry
 * ties with anything.
 */
package emtg.viewmodel;

import java.util.Comparator;

public final class MenuOrderComparator implements Comparator<MenuViewModel.MenuInfo> {
    @Override
    public final int compare(MenuViewModel.MenuInfo menuInfo1, MenuViewModel.MenuInfo menuInfo2) {
        if (menuInfo1 != null && menuInfo2 != null) {
            return menuInfo1.menuOrder - menuInfo2.menuOrder;
        }
        return 0;
    }
}
