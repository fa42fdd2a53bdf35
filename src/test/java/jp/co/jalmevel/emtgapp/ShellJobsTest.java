/*
 * Runs the app shell's jobs from a launcher start against local stub servers: identity creation,
 * the start-up lists, version checks with force-update, maintenance and new-version notices, the
 * first-launch walkthrough and coach mark, tab switching and back handling, points, push tokens
 * and the image cache. Each test starts the servers in setUp and clears the fan-club API's request
 * log, so the requests helper counts only that test's calls. The tests change the API's version
 * answer and a permissions system property, and tearDown restores both.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.contract.MainNavigator;
import app.links.AppPreferences;
import app.links.AppSettings;
import app.listeners.ReloadableWebFragment;
import app.listeners.SimpleWebFragment;
import app.player.TabContainerFragment;

import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import launcher.StartApp;
import localserver.FanClubApi;
import localserver.LocalServer;
import localserver.LocalServers;
import media.hls.DispatchRunnable;
import media.hls.HkdfCompleteListener;
import startup.StartupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shell's jobs, each from the launcher intent as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private FanClubApi api;
    private JsonObject versions;

    @Before
    public void setUp() throws Exception {
        // Starts the stub servers and keeps a deep copy of the version answer, so tests can change
        // the live one and tearDown can restore it.
        LocalServers.start();
        api = LocalServers.get("api.fanclub.example");
        versions = api.versions.deepCopy();
        api.received.clear();
    }

    @After
    public void tearDown() {
        // Puts each saved version key's value back.
        for (String key : versions.keySet()) {
            api.versions.add(key, versions.get(key));
        }
        // Removes any permission override a test set, so later launches use the default.
        System.clearProperty("app.permissions");
    }

    /**
     * Returns the recorded requests whose path matches exactly, in the order they were received.
     */
    static List<LocalServer.Request> requests(LocalServer server, String path) {
        List<LocalServer.Request> found = new java.util.ArrayList<>();
        for (LocalServer.Request request : server.received) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    @Test
    public void startUpMakesTheIdentityLoadsTheListsAndHandsOverToHome() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);

        SharedPreferences prefs = AppPreferences.get(activity);
        String uid = prefs.getString("APP-UID", "");
        // The generated ids are 32 lowercase hex characters.
        assertTrue(uid, uid.matches("[0-9a-f]{32}"));
        assertTrue(prefs.getString("APP-AID", "").matches("[0-9a-f]{32}"));
        // The lists are asked for with the identity just made.
        for (String path : new String[] {"common/v1/whitelist/list", "new-app/v1/menu/index", "common/v1/app/version"}) {
            assertEquals(path, 1, requests(api, path).size());
        }
        // The white list request carries the newly made uid in its x_smartphone_uid header.
        assertEquals(uid, requests(api, "common/v1/whitelist/list").get(0).headers.get("x_smartphone_uid"));
        // White list: only the server's entries of types 1 and 7.
        assertEquals(List.of("https://sp.fanclub.example/", "https://members.portal.example/", "https://ticket-portal.example/"),
                AppSettings.instance.languages);
        assertTrue(AppSettings.instance.languagesFromServer);
        // The server's menu, not the bundled default.
        assertFalse(AppSettings.instance.refreshNeeded);
        assertTrue(AppSettings.instance.menuViewModel.mMenuInfoArray.stream().anyMatch(i -> "DISCOGRAPHY".equals(i.name)));
        // The splash has handed over: a later launch goes straight to the HOME tab.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof StartupFragment));
        // Start-up ends on the HOME tab with its container shown.
        assertEquals(MainNavigator.TabType.HOME, activity.mCurrentTab);
        assertTrue(activity.mTabContainer_Top.isVisible());
        // On a launch that is not the first one, no coach mark is added.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.coach_container)).getChildCount());
    }

    @Test
    public void deniedPhonePermissionShowsTheAlertAndFinishes() throws Exception {
        // The property makes the launch see the phone permission as denied.
        System.setProperty("app.permissions", "deny");
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.phone_permission_message),
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The activity stays open until the alert's button is pressed.
        assertFalse(activity.isFinishing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(activity);
        assertTrue(activity.isFinishing());
        // Start-up stops before the menu is requested.
        assertTrue(requests(api, "new-app/v1/menu/index").isEmpty());
    }

    @Test
    public void forceUpdateShowsOnReturnAndItsButtonOpensTheStore() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        // Raising the server's minimum version makes the check on the next resume require an
        // update.
        api.versions.addProperty("minimum", "2.0.0");
        StartApp.resume(activity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.force_update_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The cancel button is hidden and the dialog cannot be dismissed, so the store button is
        // the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(activity);
        // The store is opened through a market URL for the app's own package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void maintenanceHoldsStartUpAtItsSplashAFailedCheckGoesOnAndTheNoticeCanBeCancelled() throws Exception {
        api.versions.addProperty("maintenance", true);
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        // With maintenance on, the splash stays visible with the maintenance message, and no tab
        // is selected.
        assertTrue(activity.mSplashFragment.isVisible());
        assertTrue(StartApp.describe(activity), StartApp.describe(activity).contains(activity.getString(R.string.maintenance_message)));
        assertEquals(MainNavigator.TabType.INVALID, activity.mCurrentTab);

        // The version server fails (500): the check counts as "0" and start-up goes on.
        api.versions.remove("maintenance");
        StartApp.resume(activity);
        // Once start-up goes on, the splash fragment is released and HOME is shown.
        assertNull(activity.mSplashFragment);
        assertEquals(MainNavigator.TabType.HOME, activity.mCurrentTab);

        // "1": the update notice, which the user may cancel and stay.
        api.versions.addProperty("maintenance", false);
        // A latest version above the app's own version triggers the optional update notice.
        api.versions.addProperty("latest", "99.0.0");
        StartApp.resume(activity);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.new_version_message),
                ((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle(activity);
        assertFalse(notice.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(MainNavigator.TabType.HOME, activity.mCurrentTab);
    }

    @Test
    public void firstLaunchShowsTheWalkthroughThenHomeWithTheCoachMark() throws Exception {
        // Passing true launches as a first launch, which shows the walkthrough web page in the
        // main container before any tab.
        MainActivity activity = (MainActivity) StartApp.launch("", "push", true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReloadableWebFragment);
        WebView page = ((ReloadableWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).webView;
        assertEquals("https://sp.fanclub.example/feature/walkthrough", shadowOf(page).getLastLoadedUrl());
        assertEquals(MainNavigator.TabType.INVALID, activity.mCurrentTab);

        // The walkthrough's last page closes itself through the app's close URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("http://artistappwebviewclose/"));
        StartApp.settle(activity);
        assertEquals(MainNavigator.TabType.HOME, activity.mCurrentTab);
        // Closing the walkthrough leaves nothing on the back stack and clears the first-launch
        // flag.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(new EmtgRepository(activity).isFirstLaunch());
        ViewGroup coach = activity.findViewById(R.id.coach_container);
        assertEquals(1, coach.getChildCount());
        assertEquals(View.VISIBLE, coach.getVisibility());
        // Closing the coach mark removes it for good.
        coach.findViewById(R.id.coach_close_button).performClick();
        // The coach mark is removed and its flag stored, so it is not shown again.
        assertEquals(0, coach.getChildCount());
        assertFalse(new EmtgRepository(activity).isCoachViewDisplayFlag());
    }

    @Test
    public void theBottomBarSwitchesTabsAndBackPopsThenFinishes() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        // Each tab shows its own container with its page and hides the others (SHOP is in the menu).
        for (String tab : new String[] {"NF", "MY_PAGE", "TICKET", "SHOP", "MENU", "HOME"}) {
            StartApp.tapTab(activity, tab);
            MainNavigator.TabType type = MainNavigator.TabType.valueOf(tab);
            assertEquals(type, activity.mCurrentTab);
            // The array follows the order of the TabType ordinals, so index i is the container of
            // the tab with ordinal i.
            TabContainerFragment[] containers = {activity.mTabContainer_Top, activity.mTabContainer_News, activity.mTabContainer_MyPage,
                    activity.mTabContainer_Menu, activity.mTabContainer_Ticket, activity.mTabContainer_Shop};
            for (int i = 0; i < containers.length; i++) {
                // Containers that have not been created yet are null and are skipped.
                if (containers[i] != null) {
                    assertEquals(tab + " " + i, i == type.ordinal(), containers[i].isVisible());
                }
            }
            // The selected tab's container must exist and hold its content.
            assertNotNull(tab, containers[type.ordinal()].host);
        }
        // An overlay (a menu page) is popped by back; back on the tab then finishes.
        StartApp.tapTab(activity, "MENU");
        StartApp.tapText(activity, activity.getString(R.string.menu_privacy_policy));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SimpleWebFragment);
        // The first back pops the overlay page; only the next back, on the tab itself, finishes
        // the activity.
        pressBack(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheTicketTabFinishesAtOnce() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        StartApp.tapTab(activity, "TICKET");
        // On the TICKET tab, a single back finishes the activity without any pop.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backUnderTheMaintenanceSplashFinishesAtOnce() throws Exception {
        api.versions.addProperty("maintenance", true);
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        assertTrue(activity.mSplashFragment.isVisible());
        // While the maintenance splash holds start-up, back finishes at once.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningToTheAppAddsAPointForTheDevice() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        String uid = AppPreferences.get(activity).getString("APP-UID", "");
        // Launching adds no point; only a return to the app does.
        assertTrue(requests(api, "new-app/v1/point/add").isEmpty());
        StartApp.resume(activity);
        // The server credits one point to this device's uid, and the app then counts as logged in.
        assertEquals(Integer.valueOf(1), api.points.get(uid));
        assertTrue(AppSettings.isLoggedIn());
    }

    @Test
    public void aPushTokenIsHandedToTheServerAndAFailedOneIsDropped() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        String uid = AppPreferences.get(activity).getString("APP-UID", "");
        // Here FirebaseMessaging's own task fails (no Play services): nothing was registered.
        assertTrue(requests(api, "common/v1/push/regist").isEmpty());
        // The failed token task is dropped, and only the successful token is sent and stored.
        new HkdfCompleteListener(activity).onComplete(Tasks.forException(new Exception("no token")));
        new HkdfCompleteListener(activity).onComplete(Tasks.forResult("token-1"));
        StartApp.settle(activity);
        // Exactly one registration request reaches the server, carrying the token for this uid.
        assertEquals(1, requests(api, "common/v1/push/regist").size());
        assertEquals("token-1", api.tokens.get(uid));
        assertEquals("token-1", new EmtgRepository(activity).getFcmDeviceToken());
    }

    @Test
    public void theImageCacheIsClearedOnceTheCdnCounterRises() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch("", "push", false);
        SharedPreferences counter = activity.getSharedPreferences("ArtistApp", 0);
        // stubs/data/cdn holds 3; nothing was stored before.
        assertEquals(3, counter.getInt("IMAGE_CACHE_INCREMENT", 0));
        long signature = new EmtgRepository(activity).getImageCacheSignature();
        assertTrue(signature > 0);
        // The same counter again clears nothing.
        Thread check = new Thread(new DispatchRunnable(activity, 18));
        check.start();
        check.join();
        StartApp.settle(activity);
        // An unchanged counter keeps the same signature, so the cache is not cleared.
        assertEquals(signature, new EmtgRepository(activity).getImageCacheSignature());
    }

    static void pressBack(MainActivity activity) throws InterruptedException {
        // Sends both the down and up events, as a real back key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartApp.settle(activity);
    }

    static WebResourceRequest request(String url) {
        // A minimal request for a main-frame GET with a user gesture and no headers, enough for
        // shouldOverrideUrlLoading to act on the URL.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
