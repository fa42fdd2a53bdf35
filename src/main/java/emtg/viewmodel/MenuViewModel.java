/*
 * Builds the app's menu model from server menu responses and serves two filtered, sorted views of
 * it. The constructor converts each non-null EmtgMenuResponse into a MenuInfo, parsing the order
 * strings into integers. getHomeMenus and getMenuItems filter the stored list, copy each kept
 * entry so changes to the returned entries don't reach the stored ones, and sort the copies by
 * home order or menu order. loadDefaultMenu builds a built-in menu from embedded JSON and flags
 * every entry as a dummy. getHomeMenus falls back to that default through AppSettings when it
 * meets a null entry.
 */
package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import app.links.AppSettings;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

/** ViewModel for the menu   */
public final class MenuViewModel {

    /** Menu's information   */
    @NoArgsConstructor @AllArgsConstructor
    public final static class MenuInfo extends ThumbnailInfo {
        /** Menu name   */
        public String name;
        /** Whether the menu is flagged as new or not.    */
        public boolean newFlag;
        /** Whether a menu is for members only or not. */
        public boolean membersOnly;
        /** Whether a menu is shown on home screen or not.   */
        public boolean homeFlag;
        /** Order for home screen  */
        public int homeOrder;
        /** Whether a menu is shown in the menu or not. */
        public boolean menuFlag;
        /** Order for the menu   */
        public int menuOrder;
        /** Whether thumbnail is shown or not.   */
        public boolean thumbnailFlag;
        /** URL of the menu    */
        public String url;

        @Override
        public final String toString() {
            return "EmtgMenuViewModel.MenuInfo(mName=" + name + ", mNewFlag=" + newFlag + ", mMembersOnly="
                    + membersOnly + ", mHomeFlag=" + homeFlag + ", mHomeOrder=" + homeOrder + ", mMenuFlag="
                    + menuFlag + ", mMenuOrder=" + menuOrder + ", mThumbnailFlag=" + thumbnailFlag + ", mUrl="
                    + url + ")";
        }
    }

    /**
     * Parses the embedded default menu with a fresh Moshi instance and feeds it through the normal
     * constructor, so defaults get the same order parsing and flag conversion as server data.
     */
    public static MenuViewModel loadDefaultMenu() {
        final Moshi moshi = new Moshi.Builder().build();
        // The adapter targets List<EmtgMenuResponse> through a parameterized type, because a plain
        // List.class would lose the element type.
        JsonAdapter<List<EmtgMenuResponse>> adapter = moshi.adapter(Types.newParameterizedType(List.class, EmtgMenuResponse.class));
        List<EmtgMenuResponse> responses;
        try {
            // Thirteen entries whose home_order and menu_order are quoted strings, turned into
            // ints by the constructor's Integer.valueOf; several share order 0, and the stable
            // sort keeps such ties in this list order.
            String json = "[\n  {\n    \"name\": \"BLOG\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"1\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"1\",\n    \"menu_flg\": \"0\",\n    \"menu_order\": \"0\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"MOVIE\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"1\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"2\",\n    \"menu_flg\": \"0\",\n    \"menu_order\": \"0\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"HOME\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"5\",\n    \"menu_flg\": \"0\",\n    \"menu_order\": \"0\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"NEWS\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"6\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"1\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"SCHEDULE\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"2\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"VIDEO\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"7\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"3\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"PROFILE\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"0\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"5\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"DISCOGRAPHY\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"0\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"6\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"ABOUT EXAMPLE GROUP\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"0\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"7\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"PRODUCER\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"0\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"8\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"OFFICIAL SHOP\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"0\",\n    \"home_flg\": \"0\",\n    \"home_order\": \"0\",\n    \"menu_flg\": \"1\",\n    \"menu_order\": \"9\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"MOMENT\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"1\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"4\",\n    \"menu_flg\": \"0\",\n    \"menu_order\": \"0\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  },\n  {\n    \"name\": \"SHORT\",\n    \"thumbnail\": \"\",\n    \"new_flg\": 0,\n    \"is_members_only\": \"1\",\n    \"home_flg\": \"1\",\n    \"home_order\": \"3\",\n    \"menu_flg\": \"0\",\n    \"menu_order\": \"0\",\n    \"thumbnail_flg\": \"0\",\n    \"url\": \"\",\n    \"detail\": null\n  }\n]";
            responses = adapter.fromJson(json);
        } catch (Throwable th) {
            // Any failure, Errors included, yields an empty list, so the returned model then has
            // no entries instead of throwing.
            responses = new ArrayList<>();
        }
        final MenuViewModel menuViewModel = new MenuViewModel(responses);
        // Every default entry is marked isDummy, and copyMenuInfo carries that flag over to the
        // copies the view methods return.
        for(int i = 0; i < menuViewModel.mMenuInfoArray.size(); i++) {
            menuViewModel.mMenuInfoArray.get(i).isDummy = true;
        }
        return menuViewModel;
    }

    /**
     * The copy goes through the all-args constructor, whose parameters follow MenuInfo's field
     * declaration order; reordering fields of the same type would silently swap values here and in
     * the constructor below.
     */
    public static MenuInfo copyMenuInfo(MenuInfo info) {
        MenuInfo copyInstance = new MenuInfo(
                info.name
                ,info.newFlag
                ,info.membersOnly
                ,info.homeFlag
                ,info.homeOrder
                ,info.menuFlag
                ,info.menuOrder
                ,info.thumbnailFlag
                ,info.url
        );
        // The Lombok constructor covers only MenuInfo's own fields, so the inherited thumbnail and
        // isDummy must be set by hand or the copy would lose them.
        copyInstance.setThumbnail(info.getThumbnail());
        copyInstance.isDummy = info.isDummy;
        return copyInstance;
    }

    /**
     * Final and filled once by the constructor; the view methods only read it.
     */
    public final ArrayList<MenuInfo> mMenuInfoArray = new ArrayList<>();

    /**
     * A null or empty list gives an empty menu, and null entries are skipped, so the list built
     * here holds no null elements.
     */
    public MenuViewModel(@Nullable List<EmtgMenuResponse> responses) {
        if (responses != null && !responses.isEmpty()) {
            for (EmtgMenuResponse response : responses) {
                if (response != null) {
                    int homeOrder;
                    try {
                        // Integer.valueOf throws NumberFormatException for a null, empty or
                        // non-numeric string such as "abc"; the entry is then kept with order -1,
                        // which sorts ahead of order 0.
                        homeOrder = Integer.valueOf(response.getHomeOrder());
                    } catch (NumberFormatException ex) {
                        Logger2.instance.e("home order is invalid: "+ex.toString(), new Object[0]);
                        homeOrder = -1;
                    }
                    int menuOrder;
                    try {
                        // Same fallback as the home order: the error is logged and the entry is
                        // kept with -1.
                        menuOrder = Integer.valueOf(response.getMenuOrder());
                    } catch (NumberFormatException ex) {
                        Logger2.instance.e("menu order is invalid: "+ex.toString(), new Object[0]);
                        menuOrder = -1;
                    }
                    final MenuInfo menuInfo = new MenuInfo(
                            ForegroundFlags.asString(response.getName())
                            ,ForegroundFlags.asBoolean(response.getNewFlag())
                            ,ForegroundFlags.asBoolean(response.getIsMembersOnly())
                            ,ForegroundFlags.asBoolean(response.getHomeFlag())
                            ,homeOrder
                            ,ForegroundFlags.asBoolean(response.getMenuFlag())
                            ,menuOrder
                            ,ForegroundFlags.asBoolean(response.getThumbnailFlag())
                            ,ForegroundFlags.asString(response.getUrl())
                    );
                    // The thumbnail is not a constructor parameter, so it is set after
                    // construction.
                    menuInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
                    mMenuInfoArray.add(menuInfo);
                }
            }
        }
    }

    /**
     * Returns copies of entries with homeFlag set, sorted ascending by homeOrder; Collections.sort
     * is stable, so orders 3, 0, 3 give the 0 first and then the two 3s in their stored order.
     */
    public final List<MenuInfo> getHomeMenus() {
        if (mMenuInfoArray == null) {
            AppSettings.applyMenu(loadDefaultMenu(), true);
            return AppSettings.instance.menuViewModel.getHomeMenus();
        }

        final ArrayList<MenuInfo> home = new ArrayList<>();
        for (MenuInfo menuInfo : mMenuInfoArray) {
            // On a null element this replaces the app's menu with the default one through
            // AppSettings.applyMenu and answers from AppSettings.instance.menuViewModel instead of
            // from this instance.
            if (menuInfo == null) {
                AppSettings.applyMenu(loadDefaultMenu(), true);
                return AppSettings.instance.menuViewModel.getHomeMenus();
            } else if (menuInfo.homeFlag) {
                home.add(copyMenuInfo(menuInfo));
            }
        }
        Collections.sort(home, new HomeOrderComparator());
        return home;
    }

    /** Get list of items for the menu.  */
    public final ArrayList<MenuInfo> getMenuItems() {
        if (mMenuInfoArray == null) {
            return new ArrayList<>();
        }
        final ArrayList<MenuInfo> menuItems = new ArrayList<>();
        for (final MenuInfo menuInfo : mMenuInfoArray) {
            // An entry is listed only when both homeFlag and menuFlag are set, a stricter filter
            // than the home view's.
            if (menuInfo.homeFlag && menuInfo.menuFlag) {
                menuItems.add(copyMenuInfo(menuInfo));
            }
        }
        // Sorted ascending by menuOrder, so entries whose order failed to parse come first with
        // -1.
        Collections.sort(menuItems, new MenuOrderComparator());
        return menuItems;
    }

    @Override
    public final String toString() {
        return "EmtgMenuViewModel(mMenuInfoArray=" + mMenuInfoArray + ")";
    }
}
