/*
 * Drives the home pager of MainActivity as a user would, tapping the right header label to move to
 * the next page and checking what each page's list shows. The pager is a loop of seven pages:
 * HOME, NEWS, BLOG, VIDEO, a contents page, and SHORT and MOMENT, after which it returns to HOME.
 * The helpers share a pattern: each action is followed by StartApp.settle, so that loading from
 * the local fan-club server and layout finish before reading views. rowTexts reads only the rows
 * that are laid out, so its results depend on the screen size set in the config qualifiers.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.BlogFragment;
import app.feed.ContentsFragment;
import app.feed.HomeFragment;
import app.feed.HomeFragment2;
import app.feed.TopItem;
import java.util.ArrayList;
import java.util.List;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home pager and its lists, as a user reaches them: start-up, then swipes (the side labels) and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeTabsFragmentTest {

    @Test
    public void pagerLoopsThroughTheMenuTabsAndEachListShowsItsFirstPage() throws Exception {
        // Each test starts the app afresh; the final false skips the walkthrough that
        // ShellJobsTest reaches by passing true.
        Activity activity = StartApp.launch("", "push", false);
        HomeTabsFragment tabs = ((MainActivity) activity).getPagerFragment();
        // The header shows the current page in the middle, the next page on the right and the
        // previous page on the left, so MOMENT sits left of HOME because the loop wraps.
        assertEquals("HOME", tabs.binding.header.titleText.getText().toString());
        assertEquals("NEWS", tabs.binding.header.rightTabs.label.getText().toString());
        assertEquals("MOMENT", tabs.binding.header.leftTabs.label.getText().toString());
        // The bottom bar is shown on HOME and hidden on the other pages, as the later checks on
        // NEWS and on the return to HOME show.
        assertEquals(View.VISIBLE, tabs.binding.bottomBar.getVisibility());
        HomeFragment home = (HomeFragment) tabs.currentPage();
        // Eight tiles of top/list, then the writers' row.
        assertEquals(9, home.homeAdapter.items.size());
        // Items are read from the adapter rather than the views, so every item is counted,
        // including tiles below the screen.
        assertEquals("Spring tour announced", ((TopItem) home.homeAdapter.items.get(0)).info.title);
        // The layout kinds are checked only as the numbers the adapter stores.
        assertEquals(3, ((TopItem) home.homeAdapter.items.get(1)).layoutKind);
        assertEquals(9, ((TopItem) home.homeAdapter.items.get(8)).layoutKind);

        next(activity, tabs);
        assertEquals("NEWS", tabs.binding.header.titleText.getText().toString());
        assertFalse(tabs.binding.bottomBar.isShown());
        assertTrue(tabs.currentPage() instanceof HomeFragment2);
        // rowTexts returns visible titles only, so index 0 is the top row on screen.
        assertEquals("News 1: fan club update", rowTexts(tabs.currentPage()).get(0));

        next(activity, tabs);
        BlogFragment blog = (BlogFragment) tabs.currentPage();
        assertEquals("Hana's diary #1", rowTexts(blog).get(0));
        // The drop-down lists the served writers: one picked, only that writer's rows; ALL again, everyone's.
        pickWriter(activity, blog, "Hana");
        // After picking a writer, the drop-down band shows that writer's name.
        assertEquals("Hana", blog.selectedLabel.getText().toString());
        // Hana's rows are #1 and then #5, so the other writers' rows in between are filtered out.
        assertEquals("Hana's diary #5", rowTexts(blog).get(1));
        for (String title : rowTexts(blog)) {
            assertTrue(title, title.startsWith("Hana's"));
        }
        pickWriter(activity, blog, "ALL");
        // Picking ALL brings back the mixed list, with Mio's row second again.
        assertEquals("Mio's diary #2", rowTexts(blog).get(1));

        next(activity, tabs);
        assertEquals("VIDEO", tabs.binding.header.titleText.getText().toString());
        assertTrue(rowTexts(tabs.currentPage()).get(0).startsWith("Video"));

        next(activity, tabs);
        assertTrue(tabs.currentPage() instanceof ContentsFragment);
        // The contents page lists music videos from its own source, not from the video page's
        // rows.
        assertEquals("Music Video 1", rowTexts(tabs.currentPage()).get(0));

        // SHORT and MOMENT are web pages; the loop comes back to HOME with the bottom bar.
        next(activity, tabs);
        // Three taps go from the contents page through SHORT and MOMENT and back to HOME.
        next(activity, tabs);
        next(activity, tabs);
        assertEquals("HOME", tabs.binding.header.titleText.getText().toString());
        assertTrue(tabs.binding.bottomBar.isShown());

        // A tile opens its detail page.
        tabs.currentPage().getRecyclerView().getChildAt(0).performClick();
        StartApp.settle(activity);
        assertTrue(StartApp.describe(activity).contains("web: https://sp.fanclub.example/top/detail/101"));
    }

    @Test
    public void newsListLoadsTheNextPageAtTheEndReloadsOnReconnectAndPullAndOpensARow() throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        HomeTabsFragment tabs = ((MainActivity) activity).getPagerFragment();
        next(activity, tabs);
        // The NEWS page is reached with one tap from HOME.
        PagedListFragment news = tabs.currentPage();
        RecyclerView list = news.getRecyclerView();
        // Pages hold 10 rows each, so the first load fills the adapter with 10.
        assertEquals(10, list.getAdapter().getItemCount());

        // Reaching the last row of the first page asks for the next page, which is appended and
        // gives 20.
        list.scrollToPosition(9);
        StartApp.settle(activity);
        assertEquals(20, list.getAdapter().getItemCount());

        // The connection coming back reloads the page shown.
        activity.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        StartApp.settle(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling from the top to the last row again shows that paging still works after the
        // reload.
        list.scrollToPosition(0);
        StartApp.settle(activity);
        list.scrollToPosition(9);
        StartApp.settle(activity);
        assertEquals(20, list.getAdapter().getItemCount());

        // The pull-to-refresh listener is called directly; it reloads the first page and must also
        // stop the spinner.
        news.refreshListener.onRefresh();
        StartApp.settle(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(news.refreshLayout.isRefreshing());

        list.scrollToPosition(0);
        StartApp.settle(activity);
        // The second laid-out row opens the second news item's detail page.
        list.getChildAt(1).performClick();
        StartApp.settle(activity);
        assertTrue(StartApp.describe(activity).contains("web: https://sp.fanclub.example/news/detail/2002"));
    }

    @Test
    public void movieTabPlaysARowOnlyAfterAutoPlayIsAllowedThenTheRowTheScrollStopsOn() throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        HomeTabsFragment tabs = ((MainActivity) activity).getPagerFragment();
        // Four taps from HOME reach the contents page.
        for (int i = 0; i < 4; i++) {
            next(activity, tabs);
        }
        ContentsFragment movie = (ContentsFragment) tabs.currentPage();
        // The default setting is Wi-Fi only; the device is on mobile data.
        assertFalse(movie.adapter4.autoPlay);

        // Stores the always-play setting the way the settings screen would.
        new EmtgRepository(activity).setMovieAutoPlaySettings(EmtgRepository.eMovieAutoPlayType
                .getMovieAutoPlayStateString(activity, EmtgRepository.eMovieAutoPlayType.AUTO_PLAY));
        // Leaving the page to the left and coming back with next makes it read the new setting
        // when it is shown again.
        tabs.binding.header.leftTabs.clickArea.performClick();
        StartApp.settle(activity);
        next(activity, tabs);
        // Once auto play is allowed, the top row is the one that plays.
        assertEquals(0, movie.adapter4.currentItem.position);
        assertPlaying(movie.adapter4.currentItem);

        RecyclerView list = movie.getRecyclerView();
        // Scrolling by one and a half row heights leaves the first row half off screen.
        list.smoothScrollBy(0, list.getChildAt(0).getHeight() * 3 / 2);
        StartApp.settle(activity);
        // Scrolling on, the first row half gone: the row two below it plays.
        assertEquals(3, movie.adapter4.currentItem.position);
        assertPlaying(movie.adapter4.currentItem);
    }

    /**
     * The playback controller is a single static player shared by the rows, so playing means it is
     * set to play and is attached to this row's player view.
     */
    static void assertPlaying(VideoListAdapter.PlayerItem item) {
        assertTrue(VideoListAdapter.playbackController.controller.getPlayWhenReady());
        assertEquals(VideoListAdapter.playbackController.controller, item.playerView.getPlayer());
    }

    /**
     * Moves one page forward through the right label, the same way a user swipes on.
     */
    static void next(Activity activity, HomeTabsFragment tabs) throws InterruptedException {
        tabs.binding.header.rightTabs.clickArea.performClick();
        StartApp.settle(activity);
    }

    /** Opens the BLOG page's drop-down from its band and picks the row shown with the name. */
    static void pickWriter(Activity activity, BlogFragment blog, String name) throws InterruptedException {
        // The band with id spinner_click opens the writer list.
        blog.getView().findViewById(jp.co.jalmevel.emtgapp.R.id.spinner_click).performClick();
        StartApp.settle(activity);
        View row = StartApp.findText(blog.filterList, name);
        // The row must be on screen, since a user could not tap a row that is off screen.
        assertTrue(name, row.getGlobalVisibleRect(new Rect()));
        // performItemClick passes the row's adapter position, so the list's item listener sees the
        // same position a real tap would give.
        blog.filterList.performItemClick(row, blog.filterList.getPositionForView(row), 0);
        StartApp.settle(activity);
    }

    /** The titles of the rows the page shows. */
    static List<String> rowTexts(PagedListFragment page) {
        // Only the RecyclerView's attached children are read, so rows that are not laid out are
        // not included.
        List<String> texts = new ArrayList<>();
        RecyclerView list = page.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(jp.co.jalmevel.emtgapp.R.id.feed_title_text);
            // Rows whose title view is missing, not a TextView or hidden are skipped.
            if (title instanceof TextView && title.isShown()) {
                texts.add(((TextView) title).getText().toString());
            }
        }
        return texts;
    }
}
