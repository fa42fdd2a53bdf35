/*
 * Orders menu entries by ascending menuOrder, so an entry with order 2 sorts before one with 5; a
 * pair involving null compares as equal.
 */
package emtg.viewmodel;

import java.util.Comparator;

/** Comparator to sort MenuInfo objects.    */
public final class MenuOrderAltComparator implements Comparator<MenuViewModel.MenuInfo> {
    @Override
    public final int compare(MenuViewModel.MenuInfo menuInfo1, MenuViewModel.MenuInfo menuInfo2) {
        if (menuInfo1 != null && menuInfo2 != null) {
            return menuInfo1.menuOrder - menuInfo2.menuOrder;
        }
        return 0;
    }
}
