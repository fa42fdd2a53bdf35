/*
 * Exercises DeepLinkRouter through a push launch, routeUrl on several link kinds,
 * CustomSchemeActivity, openTicketModal and the classifyUrl and indexOfPrefix rules. Started
 * intents are taken from Robolectric's shadow queue by started, and some are built into real
 * activities to see what they load. The static ticket link is reset after each test, so no pending
 * ticket carries into the next one.
 */
package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import app.contract.MainNavigator;
import app.listeners.SimpleWebFragment;
import app.listeners.WebUi;
import app.listeners.WebViewFragment;
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import launcher.StartApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /**
     * Drains the started-activity queue until an intent for the given class appears. Intents
     * before it are consumed, so later calls only see intents started after it. Throws when the
     * queue runs empty.
     */
    static Intent started(Activity a, Class<?> type) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @After
    public void newProcess() {
        // The router's ticket link is kept in a static, as for the life of the app's process.
        MainActivity.pendingTicketAction = null;
    }

    /** A push notification's URL opens its page on a screen over the app. */
    @Test
    public void pushUrlOpensItsPage() throws Exception {
        Activity a = StartApp.launch("https://sp.fanclub.example/news/1", "push", false);
        Intent push = started(a, ShowPushNotificationActivity.class);
        assertEquals("https://sp.fanclub.example/news/1", push.getStringExtra(ShowPushNotificationActivity.INTENT_EXTRA_URL));
        // setup() runs create, start and resume, and settle lets posted work finish, so the page
        // fragment has loaded its URL by the assert.
        Activity shown = Robolectric.buildActivity(ShowPushNotificationActivity.class, push).setup().get();
        StartApp.settle(shown);
        assertEquals("https://sp.fanclub.example/news/1",
                shadowOf(WebUi.page(shown, SimpleWebFragment.class).webView).getLastLoadedUrl());
    }

    /** Links from other apps: a web-view link, a ticket link, the mail settings, a shop product, a plain page, the ticket modal. */
    @Test
    public void linksLandWhereTheRouterSends() throws Exception {
        // A webview/ custom-scheme link carries the page URL after the prefix; the router opens
        // that remainder on the push screen.
        Activity a = StartApp.launch("jp.example.app://webview/https://sp.fanclub.example/news/2", "link", false);
        assertEquals("https://sp.fanclub.example/news/2",
                started(a, ShowPushNotificationActivity.class).getStringExtra(ShowPushNotificationActivity.INTENT_EXTRA_URL));

        DeepLinkRouter.routeUrl(a, "jp.example.app://ticket/abc");
        Intent ticket = started(a, MainActivity.class);
        // The ticket link travels as an extra whose key is itself a URL-like string, and it is
        // also saved in the Ticket preferences.
        assertEquals("jp.example.app://ticket/abc", ticket.getStringExtra("myapp:///ticketsdk/myticket/equallove"));
        assertEquals("jp.example.app://ticket/abc",
                a.getSharedPreferences("Ticket", 0).getString("ticket_scheme_url", null));
        // The app's screen it starts opens on the TICKET tab, before start-up has picked a tab.
        MainActivity ticketed = Robolectric.buildActivity(MainActivity.class, ticket).setup().get();
        StartApp.settle(ticketed);
        assertEquals(MainNavigator.TabType.TICKET, ticketed.mCurrentTab);

        DeepLinkRouter.routeUrl(a, "jp.example.app://mailsetting");
        // mailsetting maps to a fixed mail-settings page whose query carries the app's scheme,
        // opened on the push screen.
        assertEquals("https://fanclub.example/regist/mailset.php?type=0&na=1&artist_app_scheme=jp.example.app",
                started(a, ShowPushNotificationActivity.class).getStringExtra(ShowPushNotificationActivity.INTENT_EXTRA_URL));

        // An ecmodule link names a shop screen in its name parameter; the router keeps the name
        // and arguments in statics and starts MainActivity to show them.
        DeepLinkRouter.routeUrl(a, "ecmodule://x?name=PRODUCTDETAIL&product_id=5");
        started(a, MainActivity.class);
        assertEquals("PRODUCTDETAIL", DeepLinkRouter.screenName);
        assertNotNull(DeepLinkRouter.screenArgs);

        // A URL of the fan-club site stays in the app's push screen, while another host leaves as
        // a plain view intent with the URL as its data.
        DeepLinkRouter.routeUrl(a, "https://sp.fanclub.example/news/3");
        assertEquals("https://sp.fanclub.example/news/3",
                started(a, ShowPushNotificationActivity.class).getStringExtra(ShowPushNotificationActivity.INTENT_EXTRA_URL));
        DeepLinkRouter.routeUrl(a, "https://other.example/page");
        assertEquals(Uri.parse("https://other.example/page"), shadowOf(a).getNextStartedActivity().getData());

        // CustomSchemeActivity takes the link as an ACTION_VIEW intent and forwards it to
        // MainActivity under the equallove_custom_scheme extra.
        Activity scheme = Robolectric.buildActivity(CustomSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jp.example.app://ticket/xyz"))).setup().get();
        assertEquals("jp.example.app://ticket/xyz", started(scheme, MainActivity.class).getStringExtra("equallove_custom_scheme"));

        // The ticket modal opens its link through the ticket SDK helper; the toolbar's close button ends it.
        DeepLinkRouter.openTicketModal(a, "jp.example.app://ticket/detail/101");
        Activity modal = Robolectric.buildActivity(TicketModalActivity.class, started(a, TicketModalActivity.class)).setup().get();
        StartApp.settle(modal);
        WebViewFragment page = WebUi.page(modal, WebViewFragment.class);
        // The modal's web view is the first child of webContainer, so the test reads it by
        // position.
        assertEquals("jp.example.app://ticket/detail/101", shadowOf((WebView) page.binding.webContainer.getChildAt(0)).getLastLoadedUrl());
        page.binding.toolBar.getViewWebFragmentToolBar().closeButton.performClick();
        assertTrue(modal.isFinishing());
    }

    /** classifyUrl: ticket 0, web view 1, a bare prefix 2 (home), mail settings 4, login 5, anything else 3. */
    @Test
    public void classifyUrlRules() {
        assertEquals(0, DeepLinkRouter.classifyUrl("jp.example.app://ticket/abc"));
        assertEquals(1, DeepLinkRouter.classifyUrl("jp.example.app://webview/https://sp.fanclub.example/"));
        assertEquals(2, DeepLinkRouter.classifyUrl("jp.example.app://ticket"));
        assertEquals(2, DeepLinkRouter.classifyUrl("jp.example.app://webview/"));
        assertEquals(4, DeepLinkRouter.classifyUrl("jp.example.app://mailsetting"));
        assertEquals(5, DeepLinkRouter.classifyUrl("jp.example.app://login"));
        assertEquals(3, DeepLinkRouter.classifyUrl("jp.example.app://other"));
        // A URL outside the app's scheme and the empty string both give 3; indexOfPrefix answers
        // -1 for a URL with no known prefix.
        assertEquals(3, DeepLinkRouter.classifyUrl("https://sp.fanclub.example/"));
        assertEquals(3, DeepLinkRouter.classifyUrl(""));
        assertEquals(-1, DeepLinkRouter.indexOfPrefix("https://sp.fanclub.example/"));
    }
}
