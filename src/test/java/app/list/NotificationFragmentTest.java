package app.list;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import app.listeners.WebUi;
import app.menu.MenuFragment;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The News tab's members list, created with the bundle of the menu's members-only row: routed on to
 * the movie list with its first page; back shows the members list; a second row routes it again.
 * The lists' rows can be seen on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NotificationFragmentTest {

    @Test
    public void membersOnlyMenuRowOpensTheMembersListRoutedToTheMovieList() throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        StartApp.tapTab(activity, "MENU");
        WebUi.tap(activity, WebUi.page(activity, MenuFragment.class).getView(), "MOVIE");
        String movies = StartApp.describe(activity);
        assertTrue(movies, WebUi.text(WebUi.page(activity, ContentListFragment.class).getView(), "Music Video 1").getGlobalVisibleRect(new Rect()));

        activity.onBackPressed();
        StartApp.settle(activity);
        String screen = StartApp.describe(activity);
        assertTrue(screen, WebUi.page(activity, ContentListFragment.class) == null
                && WebUi.text(WebUi.page(activity, NotificationFragment.class).getView(), "Blog for members 1") != null);

        // A second members-only row reaches the members list that already exists.
        StartApp.tapTab(activity, "MENU");
        WebUi.tap(activity, WebUi.page(activity, MenuFragment.class).getView(), "BLOG");
        assertNotNull(StartApp.describe(activity), WebUi.text(WebUi.page(activity, NewsListFragment.class).getView(), "Hana's diary #1"));

        activity.onBackPressed();
        StartApp.settle(activity);
        WebUi.tap(activity, WebUi.page(activity, NotificationFragment.class).getView(), "Gallery for members 2");
        String photos = StartApp.describe(activity);
        assertTrue(photos, WebUi.text(WebUi.page(activity, PhotoListFragment.class).getView(), "Photo set 1").getGlobalVisibleRect(new Rect()));
    }
}
