package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.list.NewsListFragment;
import app.list.NotificationFragment;
import app.listeners.SimpleWebFragment;
import app.listeners.WebUi;
import app.player.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.R;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /** The MENU tab: grids from the served menu, a footer link, a members-only blog row to the News tab, the close button. */
    @Test
    public void menuTabOpensWhatItsRowsName() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        StartApp.tapTab(a, "MENU");
        View screen = WebUi.page(a, MenuFragment.class).getView();
        // BLOG and GALLERY are members-only rows of the served menu (the embedded one has neither).
        for (String row : new String[] {"NEWS", "BLOG", "GALLERY", "PROFILE", "Privacy policy", "Settings"}) {
            assertNotNull(row + "\n" + StartApp.describe(a), WebUi.text(screen, row));
        }

        WebUi.tap(a, screen, "Privacy policy");
        SimpleWebFragment page = WebUi.page(a, SimpleWebFragment.class);
        assertEquals("https://sp.fanclub.example/feature/privacy", shadowOf(page.webView).getLastLoadedUrl());

        StartApp.tapTab(a, "HOME");
        StartApp.tapTab(a, "MENU");
        // A members-only row opens the News tab's members list, routed on to the row's list with its first page.
        WebUi.tap(a, WebUi.page(a, MenuFragment.class).getView(), "BLOG");
        assertNotNull(StartApp.describe(a), WebUi.page(a, NotificationFragment.class));
        assertNotNull(StartApp.describe(a), WebUi.text(WebUi.page(a, NewsListFragment.class).getView(), "Hana's diary #1"));
        assertNull(WebUi.page(a, MenuFragment.class));

        StartApp.tapTab(a, "MENU");
        WebUi.page(a, MenuFragment.class).getView().findViewById(R.id.close_button).performClick();
        StartApp.settle(a);
        assertNull(WebUi.page(a, MenuFragment.class));
        assertNotNull(WebUi.page(a, HomeTabsFragment.class));
    }
}
