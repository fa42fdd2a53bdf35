/*
 * Drives the ticket library end to end through TicketScreen: each test opens the app as a ticket
 * user, taps through the TICKET tab, and checks both the screen and what the ticket server
 * received or now stores. screen.server.received maps each API call name to its JSON requests in
 * arrival order. state(id) reads a ticket's stored record on the server. Several tests count
 * requests before an action and compare afterwards to prove a reload happened. The screen field is
 * shared with endProcess, which closes the activity after every test so nothing of it keeps
 * listening into the next one.
 */
package jp.soltara.tixpluslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.soltara.tixpluslib.api.dataclass.FaceAuthLogFileItem;
import jp.soltara.tixpluslib.ticket.repository.FaceAuthLogRepository;
import jp.soltara.tixpluslib.ticket.web.TradeWebViewBottomSheet;
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ticket library's jobs, from the TICKET tab as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TicketJobsTest {

    /**
     * Set by each test through TicketScreen.open; it stays null if open throws, which is why
     * endProcess checks it before closing.
     */
    private TicketScreen screen;

    @After
    public void endProcess() throws Exception {
        // Cleared before closing, so a camera denial set by deniedCameraShowsTheSettingsDialog
        // cannot leak into the next test even if close throws.
        System.clearProperty("app.permissions");
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void ticketListShowsFutureAndPastTicketsRefreshesAndRechecksLogin() throws Exception {
        // User 1001 has both future and past tickets; only the future ones show until the past tab
        // is chosen, as the asserts below show.
        screen = TicketScreen.open("1001");
        assertTrue(screen.toString(), screen.shows("Live Tour Tokyo") && screen.shows("Fan Meeting Nagoya"));
        assertFalse(screen.shows("Live Tour Sendai"));
        // The face-auth order makes the list fetch the user's face photos once the camera is allowed.
        assertTrue(screen.server.received.containsKey("get_face_auth_picture"));

        screen.tap("これまで");
        assertTrue(screen.toString(), screen.shows("Live Tour Sendai"));
        // reduce((a, b) -> b) keeps the last get_ticket_list request, so this checks that the tab
        // switch refetched with past_flg 1.
        assertEquals("1", screen.server.received.get("get_ticket_list").stream()
                .reduce((a, b) -> b).get().get("past_flg").getAsString());

        // Counted before the refresh, so the later comparison proves at least one new list request
        // was sent.
        int requests = screen.server.received.get("get_ticket_list").size();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.view("ticket_list_swipe_refresh", 0);
        // The refresh listener is a private field, so reflection reads mListener and fires
        // onRefresh directly, as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        screen.settle();
        assertTrue(screen.server.received.get("get_ticket_list").size() > requests);
        // The spinner must be stopped once the reload has settled.
        assertFalse(swipe.isRefreshing());

        // Ending the session on the server and then resuming the app makes the login recheck fail,
        // which shows the expired-login message.
        screen.server.endSession("1001");
        screen.leaveAndReturn();
        assertTrue(screen.toString(), screen.shows("ログインの有効期限が切れました"));
    }

    @Test
    public void emptyListShowsEmptyStateAndNewTicketDialogOpensReceivePage() throws Exception {
        // User 1002 has no tickets, so the list shows its empty state alongside the new-ticket
        // dialog.
        screen = TicketScreen.open("1002");
        assertTrue(screen.toString(), screen.shows("チケットはありません"));
        assertTrue(screen.shows("新しいチケットが届いています"));

        screen.tap("受け取る");
        assertTrue(screen.toString(), screen.shows("チケット受け取り"));
    }

    @Test
    public void smartTicketGatePassStampsSelectedTicketAndBackReloadsList() throws Exception {
        screen = TicketScreen.open("1001");
        screen.tap("Live Tour Tokyo");
        // The gate pass opens by itself: two selectable cells, then the one entered before.
        assertEquals("0 / 3枚 選択中", ((android.widget.TextView) screen.view("gate_pass_count", 0)).getText().toString());
        // Selecting the first cell, ticket 101, moves the count from 0 to 1 of 3.
        screen.tapId("gate_pass_cell_name", 0);
        assertEquals("1 / 3枚 選択中", ((android.widget.TextView) screen.view("gate_pass_count", 0)).getText().toString());

        screen.tap("入場する");
        // Only the selected id goes in tkids, so 101 gets stamped_at while 102 stays unstamped.
        assertEquals("101", screen.server.received.get("stamp_ticket").get(0).get("tkids").getAsString());
        assertTrue(screen.server.state(101).has("stamped_at"));
        assertFalse(screen.server.state(102).has("stamped_at"));

        screen.tap("閉じる");
        // もぎり with the ticket's passcode: a wrong one is refused; the stamped order takes its stamps back, then stamps.
        screen.tap("もぎり");
        // A wrong passcode shows the mismatch message and sends nothing, so stamp_ticket still
        // holds only the gate-pass request.
        screen.typePasscode("0000");
        screen.tap("OK");
        assertTrue(screen.toString(), screen.shows("パスコードが違います"));
        screen.tap("OK");
        assertEquals(1, screen.server.received.get("stamp_ticket").size());
        screen.tap("もぎり");
        screen.typePasscode("1234");
        screen.tap("OK");
        // With 103 already stamped, the first correct passcode sends operation 3 and 103 loses
        // stamped_at; the next one sends operation 2 and stamps 102 and 103.
        assertEquals("3", screen.server.received.get("stamp_ticket").get(1).get("operation").getAsString());
        assertFalse(screen.server.state(103).has("stamped_at"));
        screen.tap("もぎり");
        screen.typePasscode("1234");
        screen.tap("OK");
        assertEquals("2", screen.server.received.get("stamp_ticket").get(2).get("operation").getAsString());
        assertTrue(screen.server.state(102).has("stamped_at") && screen.server.state(103).has("stamped_at"));

        int requests = screen.server.received.get("get_ticket_list").size();
        // Leaving the ticket page through the back button must refetch the list, hence the request
        // count taken just before.
        screen.tapId("back_button", 0);
        assertTrue(screen.toString(), screen.shows("Fan Meeting Nagoya"));
        assertTrue(screen.server.received.get("get_ticket_list").size() > requests);
    }

    @Test
    public void standardTicketPageShowsTradeOverlayAndCancelsTrade() throws Exception {
        screen = TicketScreen.open("1001");
        // Order C0003 is being traded, so its page shows the trade overlay over the seat text.
        screen.tap("Fan Meeting Nagoya");
        assertTrue(screen.toString(), screen.shows("譲渡手続き中"));
        assertTrue(screen.shows("1階 10列 3番"));

        screen.tap("譲渡を取り消す");
        screen.tap("OK");
        // Confirming the cancel sends cancel_trade with the order number, after which the server
        // stores blur NONE for ticket 301.
        assertEquals("C0003", screen.server.received.get("cancel_trade").get(0).get("order_no").getAsString());
        assertEquals("NONE", screen.server.state(301).get("blur").getAsString());
    }

    @Test
    public void tradeSheetPostsSignedRequestAndReloadsListWhenPageAsks() throws Exception {
        screen = TicketScreen.open("1001");
        screen.tap("Live Tour Osaka");
        screen.tap("譲渡");
        TradeWebViewBottomSheet sheet = screen.fragment(TradeWebViewBottomSheet.class);
        assertNotNull(screen.toString(), sheet);
        assertTrue(screen.shows("チケット譲渡"));
        // The sheet's POST body carries from, tid, order_no, time and k. The test recomputes k as
        // the SHA-256 of everything before "&k=". For time=5, that is the hash of
        // "from=app&tid=TG1001&order_no=B0002&time=5".
        String post = sheet.requireArguments().getString("postData");
        Matcher m = Pattern.compile("from=app&tid=TG1001&order_no=B0002&time=(\\d+)&k=([0-9a-f]{64})").matcher(post);
        assertTrue(post, m.matches());
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                ("from=app&tid=TG1001&order_no=B0002&time=" + m.group(1)).getBytes("UTF-8"));
        // BigInteger(1, digest) reads the hash as positive, and %064x pads it to 64 hex digits, so
        // a digest with leading zero bits still matches.
        assertEquals(String.format("%064x", new java.math.BigInteger(1, digest)), m.group(2));

        int requests = screen.server.received.get("get_ticket_list").size();
        WebView web = (WebView) screen.view("web_view", 0);
        ((TradeWebViewBottomSheet) shadowOf(web).getJavascriptInterface(WebViewBottomSheet.BRIDGE_NAME)).requestListLoad(null);
        screen.settle();
        assertNull(screen.fragment(TradeWebViewBottomSheet.class));
        assertTrue(screen.server.received.get("get_ticket_list").size() > requests);
    }

    @Test
    public void stampsMadeOfflineAndFaceAuthLogsAreSentWhenTheAppResumes() throws Exception {
        screen = TicketScreen.open("1001");
        screen.tap("Live Tour Tokyo");
        ConnectivityManager connectivity = (ConnectivityManager) screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept for restoring later; a null active network makes the stamp
        // stay local, with no stamp_ticket request.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.tapId("gate_pass_cell_name", 0);
        screen.tap("入場する");
        assertFalse(screen.server.received.containsKey("stamp_ticket"));
        assertFalse(screen.server.state(101).has("stamped_at"));
        // A face authentication at the gate leaves its log as the face-auth handler does.
        new FaceAuthLogRepository().insertFaceAuthLog(1, 11, Collections.singletonList(new FaceAuthLogFileItem(1, "OK", null, 0.9, 1)));

        // Restoring the network and resuming sends the kept stamp through
        // stamp_ticket_delay_for_app. Its stamp_logs is an array of arrays with the ticket id
        // first. The face-auth log is uploaded once.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.leaveAndReturn();
        assertEquals("101", screen.server.received.get("stamp_ticket_delay_for_app").get(0)
                .getAsJsonArray("stamp_logs").get(0).getAsJsonArray().get(0).getAsString());
        assertTrue(screen.server.state(101).has("stamped_at"));
        assertEquals(1, screen.server.received.get("upload_face_auth_log").size());
    }

    @Test
    public void deniedCameraShowsTheSettingsDialog() throws Exception {
        // A deny value makes the camera permission refused, so the settings dialog shows and no
        // face photos are fetched.
        System.setProperty("app.permissions", "deny");
        screen = TicketScreen.open("1001");
        assertTrue(screen.toString(), screen.shows("カメラの使用が許可されていません"));
        assertTrue(screen.shows("あとで"));
        assertFalse(screen.server.received.containsKey("get_face_auth_picture"));
    }
}
