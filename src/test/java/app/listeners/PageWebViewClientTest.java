/*
 * Tests PageWebViewClient, the link and error handler of the app's web pages, on the menu's notice
 * page, and the MY PAGE and TICKET tabs. openNotice opens the notice through the MENU tab and
 * calls onPageStarted. The tests then pass links made by WebUi.link to shouldOverrideUrlLoading.
 * Results are read from started intents, started services, dialogs or the bus.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import app.menu.MenuFragment;
import app.mypage.MyPageFragment;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.service.ImageDownloadService;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PageWebViewClientTest {

    static final String NOTICE = "https://sp.fanclub.example/notice";

    /** The menu's notice badge and page, opened by a tap: its web view and its link router. */
    static SimpleWebFragment openNotice(Activity a) throws Exception {
        // The flag set here selects the menu's indicator; tapping Notice must clear it, which
        // loadPushNotificationIncoming then reports.
        EmtgRepository repository = new EmtgRepository(a);
        repository.savePushNotificationIncoming(true);
        StartApp.tapTab(a, "MENU");
        assertTrue(WebUi.page(a, MenuFragment.class).footerBinding.indicatorView.isSelected());
        WebUi.tap(a, "Notice");
        assertFalse(repository.loadPushNotificationIncoming());
        SimpleWebFragment page = WebUi.page(a, SimpleWebFragment.class);
        assertEquals(NOTICE, shadowOf(page.webView).getLastLoadedUrl());
        // onPageStarted is called by hand because the shadow web view fires no client callbacks
        // when it loads.
        page.webViewClient.onPageStarted(page.webView, NOTICE, null);
        return page;
    }

    /**
     * Returns the latest dialog's message, or null when there is none or it is no longer showing,
     * so a dismissed earlier dialog never matches.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null
                : String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    /** Links of a page: tel: asks then dials, mailto: and PDF go out, other sites open in the browser, images download, the close URL closes. */
    @Test
    public void linksOfAPageGoWhereTheRulesSay() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        SimpleWebFragment page = openNotice(a);
        WebView web = page.webView;
        PageWebViewClient client = page.webViewClient;
        // Intents started while opening the notice are dropped, so next sees only those that come
        // from the links below.
        shadowOf(a).clearNextStartedActivities();

        // true means the client handled the link and the web view must not load it; tel: first
        // shows the number, and ACTION_CALL starts only after the positive button.
        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("tel:0312345678")));
        StartApp.settle(a);
        assertEquals("0312345678", dialogText());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        StartApp.settle(a);
        assertEquals("tel:0312345678", next(a, Intent.ACTION_CALL).getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("mailto:fan@example.com")));
        assertEquals("mailto:fan@example.com", next(a, Intent.ACTION_SENDTO).getDataString());

        // A .pdf link on the same site still leaves the app, as a view intent typed
        // application/pdf.
        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("https://sp.fanclub.example/doc/a.pdf")));
        assertEquals("application/pdf", next(a, Intent.ACTION_VIEW).getType());

        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("https://other.example/x")));
        assertEquals("https://other.example/x", next(a, Intent.ACTION_VIEW).getDataString());

        // A page of the same site stays in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, WebUi.link("https://sp.fanclub.example/news/1")));

        // A downloadContents image is not loaded but handed to ImageDownloadService with the URL
        // and its last path segment as the file name.
        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("https://sp.fanclub.example/downloadContents/img/photo.png")));
        Intent download = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(ImageDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://sp.fanclub.example/downloadContents/img/photo.png", download.getStringExtra("image_url"));
        assertEquals("photo.png", download.getStringExtra("image_name"));

        assertTrue(client.shouldOverrideUrlLoading(web, WebUi.link("http://artistappwebviewclose/?sns_uid=42")));
    }

    /**
     * Drains started intents until one has the given action; earlier ones are discarded, so the
     * checks must follow the order in which the links were sent.
     */
    static Intent next(Activity a, String action) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("no " + action);
    }

    /** A failed load shows the error dialog and layout; subscribe=1 and restore=1 ask the billing service, which answers unpaid. */
    @Test
    public void loadErrorAndPurchaseFromThePage() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        SimpleWebFragment page = openNotice(a);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error and then the finish are sent, as in a
        // real failed load, before the reset-error message is expected.
        page.webViewClient.onReceivedError(page.webView, -2, "host lookup", NOTICE);
        page.webViewClient.onPageFinished(page.webView, NOTICE);
        StartApp.settle(a);
        assertEquals(a.getString(jp.co.jalmevel.emtgapp.R.string.common_reset_error_messsage), dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        page.webViewClient.onPageStarted(page.webView, NOTICE, null);
        // subscribe=1 with a product_id asks the billing service; its unpaid answer shows a
        // dialog, and that text is kept for comparison.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.webView,
                WebUi.link("https://sp.fanclub.example/plan?subscribe=1&product_id=monthly")));
        StartApp.settle(a);
        String unpaid = dialogText();
        assertNotNull(unpaid);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.webView,
                WebUi.link("https://sp.fanclub.example/plan?restore=1&product_id=monthly")));
        StartApp.settle(a);
        // restore=1 must end in the same unpaid message as the subscribe link.
        assertEquals(unpaid, dialogText());
    }

    /** The MY PAGE tab loads the my-page URL; the TICKET tab opens its page through the ticket SDK helper. */
    @Test
    public void myPageAndTicketTabsOpenTheirPages() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        StartApp.tapTab(a, "MY_PAGE");
        MyPageFragment myPage = WebUi.page(a, MyPageFragment.class);
        // The my-page web view is the first child of linearLayout, so the test finds it by
        // position.
        WebView web = (WebView) ((android.view.ViewGroup) myPage.altBinding.linearLayout).getChildAt(0);
        assertEquals("https://members.portal.example/club/1/mypage/", shadowOf(web).getLastLoadedUrl());
        // The page's plugin results: loginFinish tells the app the user logged in, smsFinish opens the page again.
        java.util.List<Object> events = new java.util.ArrayList<>();
        // The subscription is made before the plugin link, so the first event on the bus must be
        // the login result.
        app.bus.RxBus.instance.subject.subscribe(events::add);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebUi.link("myapp://ticketsdk/plugin/loginFinish"));
        assertTrue(events.get(0) instanceof app.events.LoginFinishedEvent);
        // loadUrl moves the view to another page first, so the smsFinish check proves the my-page
        // URL was loaded again.
        web.loadUrl("https://members.portal.example/club/1/other/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebUi.link("myapp://ticketsdk/plugin/smsFinish"));
        assertEquals("https://members.portal.example/club/1/mypage/", shadowOf(web).getLastLoadedUrl());
        StartApp.tapTab(a, "TICKET");
        TicketFragment ticket = WebUi.page(a, TicketFragment.class);
        assertNotNull(StartApp.describe(a), ticket);
        // The ticket page must contain the container that the ticket SDK helper fills.
        assertNotNull(ticket.getView().findViewById(jp.co.jalmevel.emtgapp.R.id.ticket_replace_base_fragment));
    }
}
