/*
 * Checks the rules beneath the ticket screens by calling view models and repositories directly
 * against the local ticket server, with no activity. signIn starts the server and installs the
 * SDK. It writes user 1001's session into EmtgPreferences, checks the login and loads the ticket
 * list, so every test starts from that loaded list. Page and gate-pass models are then built from
 * it by order number. The server's received map shows what was sent, and endSession shows how
 * logout is reported.
 */
package jp.soltara.tixpluslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.api.dataclass.ApiCommonError;
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError;
import jp.soltara.tixpluslib.api.dataclass.ApiResult;
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess;
import jp.soltara.tixpluslib.api.dataclass.FaceAuthLogFileItem;
import jp.soltara.tixpluslib.ticket.BlurViewItem;
import jp.soltara.tixpluslib.ticket.FooterViewItem;
import jp.soltara.tixpluslib.ticket.repository.FaceAuthLogRepository;
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServers;
import localserver.TicketApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the ticket jobs rest on, with the SDK signed in to the ticket server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest {
    /**
     * Reset before each test, so its received map holds only this test's requests.
     */
    private TicketApi server;
    private TicketCommonRepository repository;

    @Before
    public void signIn() throws Exception {
        LocalServers.start();
        server = LocalServers.get("api.ticketing.example");
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        SoltaraSDK.install(context);
        SharedPreferences.Editor preferences = context.getSharedPreferences("EmtgPreferences", 0).edit();
        // Each key/value pair from the server's session is written as a string, then the project
        // code is added and committed synchronously before the repository reads it.
        server.session("1001").forEach(preferences::putString);
        preferences.putString(EmtgPreferences.KEY_PROJECT_CODE, "YOUR_PROJECT_CODE").commit();
        repository = new TicketCommonRepository();
        // The stored session must pass the login check before the list is loaded.
        assertTrue(repository.loginCheck() instanceof ApiSuccess);
        // loadTicketList is called with runBlocking's continuation, so signIn waits until the list
        // has loaded.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> repository.loadTicketList(0, false, done));
    }

    /** The requests of a call the server has received, once there are count of them (stamps are sent in the background). */
    private List<JsonObject> received(String call, int count) throws InterruptedException {
        // Polls every 50 ms for at most 200 rounds (about 10 seconds). On timeout it returns
        // whatever is there, possibly null, and the caller's next step fails.
        for (int i = 0; i < 200 && server.received.getOrDefault(call, Collections.emptyList()).size() < count; i++) {
            Thread.sleep(50);
        }
        return server.received.get(call);
    }

    /** An order's ticket pages as the ticket page builds and draws them. */
    private static TicketPageViewModel pages(String orderNo) {
        TicketPageViewModel model = new TicketPageViewModel();
        // Pages are built from the loaded list for the order and then filled. The empty observer
        // keeps getTickets observed, as a drawn page would.
        model.generateTicketItemsByOrderNo(orderNo);
        model.updateTicketViews(true);
        model.getTickets().observeForever(items -> { });
        return model;
    }

    private static BlurViewItem blur(TicketPageViewModel model, int page) {
        // Page is a zero-based index into the built pages.
        return model.getTickets().getValue().get(page).getBlurItem();
    }

    @Test
    public void blurStatusGivesOverlayAndFooterButtons() {
        // Trading: the owner cancels from the first branch; the others say where to cancel.
        TicketPageViewModel traded = pages("C0003");
        // On page 0 the owner gets the cancel button. Page 1 gets no button, only the pointer to
        // the first ticket. Page 2 offers cancelling a distribution. Trading also turns the trade
        // button off.
        assertFalse(blur(traded, 0).getNoneBlurFlg().getValue());
        assertEquals("譲渡手続き中", blur(traded, 0).getBlurTitle().getValue());
        assertEquals("譲渡を取り消す", blur(traded, 0).getBlurButtonText().getValue());
        assertNull(blur(traded, 1).getBlurButtonText().getValue());
        assertTrue(blur(traded, 1).getBlurMessage().getValue().endsWith("取り消しは1枚目のチケットから行えます"));
        assertEquals("分配を取り消す", blur(traded, 2).getBlurButtonText().getValue());
        assertFalse(traded.getFooterItem(0).getTradeButtonFlg().getValue());

        // Received by distribution: a return button; a mirror ticket asks for its passcode.
        TicketPageViewModel received = pages("D0004");
        assertEquals("分配済み", blur(received, 0).getBlurTitle().getValue());
        assertTrue(received.getFooterItem(0).getReturnButtonFlg().getValue());
        // Only page 1 of D0004 is a mirror ticket, and its footer has no return button.
        assertTrue(blur(received, 1).getMirrorButtonFlg().getValue());
        assertEquals("パスコードを入力", blur(received, 1).getBlurButtonText().getValue());
        assertFalse(received.getFooterItem(1).getReturnButtonFlg().getValue());

        // The user's own plain tickets: no overlay, trade and send allowed.
        TicketPageViewModel own = pages("B0002");
        assertTrue(blur(own, 0).getNoneBlurFlg().getValue());
        FooterViewItem footer = own.getFooterItem(0);
        assertTrue(footer.getTradeButtonFlg().getValue());
        assertTrue(footer.getSendButtonFlg().getValue());
    }

    @Test
    public void gatePassSelectsUnstampedCellsAndStampsOnlyTheSelected() throws Exception {
        GatePassViewModel model = new GatePassViewModel();
        // Order A0001 gets cells at positions 0 to 2; cell 2 is the one entered before.
        model.setHeaderCell("A0001");
        model.setMainCell("A0001", Arrays.asList(0, 1, 2));
        model.getGatePassList().observeForever(items -> { });
        List<GatePassViewItem> cells = model.getGatePassList().getValue();
        GatePassViewItem.MainCell first = (GatePassViewItem.MainCell) cells.get(0);
        GatePassViewItem.MainCell entered = (GatePassViewItem.MainCell) cells.get(2);
        // Nothing selected and one entered before: "already consumed".
        assertEquals(Boolean.TRUE, model.consumedStatus());

        // Clicking an already entered cell leaves the count at 0.
        model.onMainCellClick(entered);
        assertEquals(0, (int) model.getMSelectedCount().getValue());
        model.onMainCellClick(first);
        assertEquals(1, (int) model.getMSelectedCount().getValue());
        assertEquals(Boolean.FALSE, model.consumedStatus());
        // Two more clicks turn the selection off and on again, so the first cell is still selected
        // when stamping.
        model.onMainCellClick(first);
        model.onMainCellClick(first);

        // Stamping marks the selected cell passed and clears the count. It stores a stamp time for
        // 101 only, and stamp_ticket is sent in the background, hence received waits.
        model.onStamp(false);
        assertTrue(first.getPassedFlg().getValue());
        assertEquals(0, (int) model.getMSelectedCount().getValue());
        assertNotEquals(0L, repository.getUserTicket(101).getStamped_at_milli());
        assertEquals(0L, repository.getUserTicket(102).getStamped_at_milli());
        JsonObject stamp = received("stamp_ticket", 1).get(0);
        assertEquals("101", stamp.get("tkids").getAsString());

        // Cancelling reverts 101's stamp and sends a second stamp_ticket whose operation differs
        // from the first.
        model.onCancelStamp();
        assertFalse(first.getPassedFlg().getValue());
        assertEquals(0L, repository.getUserTicket(101).getStamped_at_milli());
        assertNotEquals(stamp.get("operation"), received("stamp_ticket", 2).get(1).get("operation"));
    }

    @Test
    public void faceAuthLogsAreSentPerConcertMarkedSentAndStopOnLogout() {
        FaceAuthLogRepository logs = new FaceAuthLogRepository();
        List<FaceAuthLogFileItem> item = Collections.singletonList(new FaceAuthLogFileItem(1, "OK", null, 0.9, 1));
        // Two rows for cid 11 and one for cid 12 are sent as one upload per cid: the first carries
        // both rows of 11, the second is for 12. A null return means no error.
        logs.insertFaceAuthLog(1, 11, item);
        logs.insertFaceAuthLog(1, 11, item);
        logs.insertFaceAuthLog(1, 12, item);
        String host = "https://api.ticketing.example/";

        assertNull(logs.sendFaceAuthLogs(host, "YOUR_PROJECT_CODE"));
        List<JsonObject> sent = server.received.get("upload_face_auth_log");
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0).getAsJsonArray("face_auth_log_file").size());
        assertEquals(12, sent.get(1).get("cid").getAsInt());
        // Sent rows are marked and go no more.
        assertNull(logs.sendFaceAuthLogs(host, "YOUR_PROJECT_CODE"));
        assertEquals(2, sent.size());

        // A new unsent row with the session ended makes the send return ApiLogoutError instead of
        // null.
        logs.insertFaceAuthLog(1, 11, item);
        server.endSession("1001");
        assertTrue(logs.sendFaceAuthLogs(host, "YOUR_PROJECT_CODE") instanceof ApiLogoutError);
    }

    @Test
    public void serverAnswersSplitIntoSuccessErrorAndLogout() {
        ApiResult wrong = repository.mirrorCheckPasscode(402, "0000");
        // A wrong mirror passcode is a common error carrying the server's code E302, not a logout;
        // the right passcode gives ApiSuccess.
        assertTrue(wrong instanceof ApiCommonError && !(wrong instanceof ApiLogoutError));
        assertEquals("E302", ((ApiCommonError) wrong).getErrorCode());
        assertTrue(repository.mirrorCheckPasscode(402, "5678") instanceof ApiSuccess);

        server.endSession("1001");
        // Once the session is ended, the login check returns ApiLogoutError carrying the
        // expired-login message.
        ApiResult ended = repository.loginCheck();
        assertTrue(ended instanceof ApiLogoutError);
        assertEquals("ログインの有効期限が切れました。再度ログインしてください。", ((ApiLogoutError) ended).getErrorMessage());
    }
}
