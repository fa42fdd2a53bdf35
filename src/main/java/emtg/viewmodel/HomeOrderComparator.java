/*
 * Orders menu entries by ascending homeOrder by subtracting the second value from the first; if
 * either entry is null, the pair counts as equal.
 */
package emtg.viewmodel;

import java.util.Comparator;

/** Comparator for sorting by home order   */
public final class HomeOrderComparator implements Comparator<MenuViewModel.MenuInfo> {
    @Override
    public final int compare(MenuViewModel.MenuInfo menuInfo1, MenuViewModel.MenuInfo menuInfo2) {
        if (menuInfo1 != null && menuInfo2 != null) {
            return menuInfo1.homeOrder - menuInfo2.homeOrder;
        }
        return 0;
    }
}
