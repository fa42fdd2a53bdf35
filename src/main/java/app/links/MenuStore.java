package app.links;

import emtg.viewmodel.MenuViewModel;

/** The menu kept for the whole app (in AppSettings). */
public final class MenuStore {
    private MenuStore() {
    }

    /** Replaces the kept menu; null drops it so the next screen loads it again. */
    public static void reset(Object menu) {
        AppSettings.instance.menuViewModel = (MenuViewModel) menu;
    }
}
