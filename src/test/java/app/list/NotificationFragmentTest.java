package app.list;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import app.contract.MainNavigator;
import app.player.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The member list's push routing to the blog, gallery and movie/radio lists. Nothing in the app
 * creates the member list (the news tab holds the ticket page), so it is shown here as a page of the
 * home pager, as a push opening it would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NotificationFragmentTest {

    @Test
    public void membersAndPushTypesOpenTheBlogGalleryAndMovieListsWithTheirFirstPage() throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        HomeTabsFragment tabs = ((MainActivity) activity).getPagerFragment();
        NotificationFragment members = new NotificationFragment();
        members.setArguments(push("BLOG"));
        tabs.showFragment(members, MainNavigator.TransitionType.NONE, true);
        StartApp.settle(activity);
        String screen = StartApp.describe(activity);
        assertTrue(screen, screen.contains("#member_title_text \"Blog for members 1\"")
                && screen.contains("#news_item_title_text \"Hana's diary #1\""));

        members.onNotification(push("GALLERY"));
        StartApp.settle(activity);
        assertTrue(StartApp.describe(activity).contains("#photo_title_text \"Photo set 1\""));

        members.onNotification(push("MOVIE"));
        StartApp.settle(activity);
        assertTrue(StartApp.describe(activity).contains("#title_text \"Music Video 1\""));
    }

    static Bundle push(String type) {
        Bundle push = new Bundle();
        push.putString("NF_TYPE", type);
        push.putString("NF_TYPE_URL_KEY", "https://sp.fanclub.example/" + type.toLowerCase(java.util.Locale.ROOT));
        return push;
    }
}
