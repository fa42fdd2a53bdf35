/*
 * A menu row list that starts with one row of id 0 spanning two columns.
 */
package app.menu;

import java.util.ArrayList;

public final class MenuRowList extends ArrayList<MenuRow>
{
    public MenuRowList() {
        this.add(new MenuRow(null, null, 0, 1, 2, 0.45f));
    }
}
