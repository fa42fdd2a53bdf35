/*
 * Tests two helpers of the shop tab's base fragment: launchOutBrowser, which opens a URL in an
 * outside browser, and basePopBackStack, which pops the parent fragment manager's back stack by
 * name. Both tests launch the app and open the SHOP tab first, so the tab is attached to a real
 * activity and fragment manager. Started intents are read through Robolectric's shadow of the
 * activity, and pops that are not immediate only take effect once the main looper runs.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the shop tab host: outside links and its back stack. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BaseTabFragmentTest {

    @Test
    public void launchOutBrowserAddsTheAppParameter() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        StartApp.tapTab(a, "SHOP");
        ShopTab tab = shopTab(a);
        // Drops the intents queued during start-up, so the next started activity is the browser
        // intent.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the intents start-up left
        }
        // A null URL opens nothing and returns false.
        assertFalse(tab.launchOutBrowser(null));
        // "app" is added as a bare parameter: "?app" when there is no query, placed before a
        // fragment; with a query, "&app" is appended at the very end, after any fragment.
        assertEquals("https://x.example/a?app", opened(a, tab, "https://x.example/a"));
        assertEquals("https://x.example/a?b=1&app", opened(a, tab, "https://x.example/a?b=1"));
        assertEquals("https://x.example/a?app#f", opened(a, tab, "https://x.example/a#f"));
        assertEquals("https://x.example/a?b=1#f&app", opened(a, tab, "https://x.example/a?b=1#f"));
    }

    @Test
    public void basePopBackStackPopsByName() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        StartApp.tapTab(a, "SHOP");
        ShopTab tab = shopTab(a);
        FragmentManager fm = tab.getParentFragmentManager();
        assertEquals(0, fm.getBackStackEntryCount());
        // A missing name on an empty stack still returns true, while a named pop on an empty stack
        // returns false.
        assertTrue("no name, empty stack", tab.basePopBackStack(null, false));
        assertFalse("a name on an empty stack", tab.basePopBackStack("one", false));

        push(fm, "one", "two", "three");
        // An empty name pops just the top entry.
        assertTrue(tab.basePopBackStack("", false));
        assertEquals("no name pops one", 2, count(fm));
        assertTrue(tab.basePopBackStack("none", false));
        assertEquals("an unknown name pops one", 1, count(fm));

        push(fm, "two", "three");
        // A new String shows that names are matched by equality, not identity; the pop goes back
        // to "two" and keeps it.
        assertTrue(tab.basePopBackStack(new String("two"), false));
        assertEquals("pops to an equal name, keeping it", 2, count(fm));
        push(fm, "three");
        // With immediate set, the pop has already happened when the call returns, so the count is
        // read without idling the looper.
        assertTrue(tab.basePopBackStack("two", true));
        assertEquals("immediate pops to the named entry at once, keeping it", 2, fm.getBackStackEntryCount());
    }

    private static ShopTab shopTab(Activity a) {
        return (ShopTab) ShopJobsTest.topTab(a);
    }

    private static String opened(Activity a, ShopTab tab, String url) {
        assertTrue(tab.launchOutBrowser(url));
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    private static void push(FragmentManager fm, String... names) {
        for (String name : names) {
            // Each pushed fragment is added and recorded under the same name, and pending
            // transactions are run at once so the stack is complete before the next push.
            fm.beginTransaction().add(new Fragment(), name).addToBackStack(name).commit();
            fm.executePendingTransactions();
        }
    }

    private static int count(FragmentManager fm) {
        // Idles the main looper first, because a pop that is not immediate is only queued.
        shadowOf(Looper.getMainLooper()).idle();
        return fm.getBackStackEntryCount();
    }
}
