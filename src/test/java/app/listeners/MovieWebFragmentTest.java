/*
 * Opens the SHORT tab of the home screen and checks its MovieWebFragment. It checks the URL the
 * fragment loads, the script evaluated when a page finishes, and the android_side bridge that sets
 * modalOpen. It also checks the chrome client's full-screen video, which hides the web view and
 * bottom navigation and later restores them.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import app.player.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieWebFragmentTest {

    /** The SHORT home tab: its page, the script bridge that reports the movie modal, a video in full screen. */
    @Test
    public void shortMoviesPageBridgeAndFullScreen() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        WebUi.page(a, HomeTabsFragment.class).selectTab(HomeTabsFragment.TabType.SHORT.tabId, false);
        StartApp.settle(a);
        MovieWebFragment movie = WebUi.page(a, MovieWebFragment.class);
        String url = "https://sp.fanclub.example/short/";
        assertEquals(url, shadowOf(movie.webView).getLastLoadedUrl());

        // The client callbacks are called by hand because Robolectric's WebView loads no pages;
        // the bridge script is expected after onPageFinished.
        movie.webViewClient.onPageStarted(movie.webView, url, null);
        movie.webViewClient.onPageFinished(movie.webView, url);
        assertTrue(shadowOf(movie.webView).getLastEvaluatedJavascript().contains("android_side.onMovieModalStateChanged"));
        // The object registered under android_side is the fragment itself, so its method is called
        // directly, as the page's script would call it.
        MovieWebFragment bridge = (MovieWebFragment) shadowOf(movie.webView).getJavascriptInterface("android_side");
        bridge.onMovieModalStateChanged("true");
        StartApp.settle(a);
        assertTrue(movie.modalOpen);
        bridge.onMovieModalStateChanged("false");
        StartApp.settle(a);
        assertFalse(movie.modalOpen);

        WebChromeClient chrome = shadowOf(movie.webView).getWebChromeClient();
        View video = new View(a);
        // The callback passed with the view does nothing; the test only checks which views are
        // swapped.
        chrome.onShowCustomView(video, () -> { });
        View bar = ((MainActivity) a).binding.bottomNavigation;
        assertSame(video, movie.customView);
        assertEquals(View.GONE, movie.webView.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        chrome.onHideCustomView();
        assertNull(movie.customView);
        assertEquals(View.VISIBLE, movie.webView.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
