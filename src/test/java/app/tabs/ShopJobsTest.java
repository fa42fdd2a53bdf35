/*
 * Walks the shop module through the SHOP tab and through shop links: the top page with banners and
 * goods, product lists with filters, product details, favourites and the cart. The tests find
 * views the way a user sees them: topTab and top pick the visible shop page on top, shown searches
 * that page for visible text or content descriptions, and tap, tapView and touch act on what they
 * find and then settle the activity. Sign-in state is set through the ticket SDK's preferences,
 * and the shop server records the verification requests it receives.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import analytics.AnalyticsRecorder;
import jp.co.jalmevel.emtgapp.ServerSettings;
import jp.quatedor.emtgecmodule.R;
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.VerificationIdCache;
import jp.soltara.tixpluslib.EmtgPreferences;
import jp.soltara.tixpluslib.SoltaraSDK;
import launcher.StartApp;
import localserver.LocalServers;
import localserver.ShopApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The shop's jobs, through the SHOP tab and shop links as the program joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShopJobsTest {

    @Test
    public void shopTopShowsBannersAndGoodsWithLoadMoreAndOpensAProduct() throws Exception {
        Activity a = openShop();
        String screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("ShopFragment (visible)"));
        // StartApp.describe puts view texts in quotes, so this checks for a product title shown on
        // the page.
        assertTrue(screen, screen.contains("\"Bath towel Navy\""));
        ViewPager banners = top(a).findViewById(R.id.pager_banner);
        // Banners are found by their content description, which holds their link target.
        assertNotNull(shown(top(a), "https://news.example/shop/campaign"));
        assertNotNull(shown(top(a), "ecmodule://shop?name=CATEGORY&category_id=20"));
        int page = banners.getCurrentItem();
        // Settling gives the carousel's timer time to move to a later banner page.
        StartApp.settle(a);
        assertTrue("the carousel advances by itself", banners.getCurrentItem() > page);

        RecyclerView goods = top(a).findViewById(R.id.ec_module_product_recycler);
        // One header item followed by a first page of 20 goods.
        assertEquals(1 + 20, goods.getAdapter().getItemCount());
        // Scrolling to the last item loads the next page of 20.
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        StartApp.settle(a);
        assertEquals(1 + 40, goods.getAdapter().getItemCount());

        goods.scrollToPosition(0);
        StartApp.settle(a);
        tap(a, "Bath towel Navy");
        screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("ProductDetailTab (visible)"));
        assertTrue(screen, screen.contains("Bath towel Navy. Official goods of the fan club."));
        // A real touch through the window, rather than performClick, so the add-to-cart tap
        // reaches whatever view lies on top at that point.
        touch(a, shown(top(a), "カートに入れる"));
        screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("カートに追加しました（カート内 1 点）"));
        tap(a, "戻る");
        screen = StartApp.describe(a);
        assertFalse(screen, screen.contains("ProductDetailTab"));
        assertTrue(screen, screen.contains("ShopFragment (visible)"));
    }

    @Test
    public void categoryBannerOpensProductListWithFilterAndToolbarOpensFavorites() throws Exception {
        Activity a = openShop();
        // A banner whose link is a category shop URL opens that category's product list.
        tapView(a, shown(top(a), "ecmodule://shop?name=CATEGORY&category_id=20"));
        String screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("ProductListTab (visible)"));
        RecyclerView list = top(a).findViewById(R.id.ec_module_product_recycler);
        assertEquals("the towels (category 20)", 11, list.getAdapter().getItemCount());
        assertNotNull(shown(top(a), "Bath towel Navy"));

        // The filter button opens the category search page, which lists category names such as
        // Towels.
        tapView(a, top(a).findViewById(R.id.ec_module_filter_button));
        screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("SearchCategoryTab (visible)"));
        assertTrue(screen, screen.contains("\"Towels\""));
        tap(a, "閉じる");
        assertFalse(StartApp.describe(a).contains("SearchCategoryTab"));
        tap(a, "戻る");
        screen = StartApp.describe(a);
        assertFalse(screen, screen.contains("ProductListTab"));

        tap(a, "お気に入り");
        assertTrue(StartApp.describe(a).contains("FavoriteListTab (visible)"));
        assertNotNull(shown(top(a), "お気に入り"));
    }

    @Test
    public void shopLinkOpensTheProductWithTypeChoiceAndZoom() throws Exception {
        // Starting from a product link opens the SHOP tab directly at that product's detail page.
        Activity a = StartApp.launch("ecmodule://shop?name=PRODUCTDETAIL&product_id=4", "link", false);
        String screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("ShopTab (visible)"));
        assertTrue(screen, screen.contains("ProductDetailTab (visible)"));
        assertTrue(screen, screen.contains("\"Tour T-shirt Black\""));

        tap(a, "種類：選択してください");
        assertTrue(StartApp.describe(a).contains("SelectTypeTab (visible)"));
        // Choosing a type closes the chooser and writes the choice back into the detail page's
        // label.
        tap(a, "L");
        screen = StartApp.describe(a);
        assertFalse(screen, screen.contains("SelectTypeTab"));
        assertTrue(screen, screen.contains("\"種類：L\""));

        // Tapping the second image opens the zoom view at that image, as the "2 / 2" counter
        // shows.
        tapView(a, shown(top(a), "https://shop.example/images/product_back.png"));
        screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("ZoomImageTab (visible)"));
        assertTrue(screen, screen.contains("\"2 / 2\""));
        tapView(a, top(a).findViewById(R.id.ec_module_zoom_close));
        assertFalse(StartApp.describe(a).contains("ZoomImageTab"));
    }

    @Test
    public void cartBeforeLoginOpensLoginAndOutsideBannerOpensBrowserWithAppParameter() throws Exception {
        Activity a = openShop();
        // Signed out, the cart opens a login page in a modal web view instead of the store.
        signIn(null);
        // Cleared so that the cart tap is the first recorded analytics event.
        AnalyticsRecorder.clear();
        tap(a, "カート");
        assertTrue(StartApp.describe(a).contains("ModalWebFragment (visible)"));
        assertEquals("shop_cart_tap", AnalyticsRecorder.events().get(0).name);

        drainStarted(a);
        tapView(a, shown(top(a), "https://news.example/shop/campaign"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // An outside banner link opens a browser with the app parameter added, following the rule
        // BaseTabFragmentTest checks.
        assertEquals("https://news.example/shop/campaign?app", browser.getDataString());
    }

    @Test
    public void cartOfASignedInMemberSendsVerificationIdsOnce() throws Exception {
        Activity a = openShop();
        ShopApi shop = LocalServers.get("shop.example");
        // Clears the shop server's request log so that only this test's verification requests are
        // counted.
        shop.verificationRequests.clear();
        signIn("member-7");
        drainStarted(a);
        tap(a, "カート");
        // A signed-in cart tap opens the store cart in an outside activity rather than in the
        // modal.
        Intent cart = shadowOf(a).getNextStartedActivity();
        assertNotNull(cart);
        String[] ids = shop.verificationIds.get("member-7");
        // The cart URL carries the two verification ids the shop server issued for member-7, after
        // the base URL is resolved through ServerSettings.
        assertEquals(ServerSettings.resolve("https://shop.example/") + "store/cart?shop_id=1&verification_id01=" + ids[0]
                + "&verification_id02=" + ids[1], cart.getDataString());
        tap(a, "カート");
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // The second tap reuses the cached ids, so the shop server sees only one request.
        assertEquals("one request while the ids are fresh", 1, shop.verificationRequests.size());
    }

    private static Activity openShop() throws Exception {
        Activity a = StartApp.launch("", "push", false);
        StartApp.tapTab(a, "SHOP");
        return a;
    }

    /** The ticket SDK's stored member id that SoltaraHelper.tid reads (null: signed out), with the
     * verification-id cache of a new process. */
    static void signIn(String tid) {
        // Clears every cached verification field, so the next cart tap has to fetch new ids.
        VerificationIdCache.INSTANCE.setCachedResponse(null);
        VerificationIdCache.INSTANCE.setLastVerificationIdFetchTime(null);
        VerificationIdCache.INSTANCE.setLastFailureTime(null);
        VerificationIdCache.INSTANCE.setLastFailure(null);
        // commit writes synchronously, so the member id is stored before the next tap reads it.
        SoltaraSDK.getPreferences().edit().putString(EmtgPreferences.KEY_TGUARD_ID, tid)
                .putString(EmtgPreferences.KEY_OEM_USER_ID, null).commit();
    }

    /**
     * Empties the queue of started activities, so the next one read comes from the tap under test.
     */
    private static void drainStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the intents start-up left
        }
    }

    /** The view of the shop page on top: the last shown BaseTabFragment. */
    static View top(Activity a) {
        return topTab(a).getView();
    }

    static Fragment topTab(Activity a) {
        // A one-slot array lets the recursive helper report the fragment it finds.
        Fragment[] found = new Fragment[1];
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            topTab(f, found);
        }
        return found[0];
    }

    private static void topTab(Fragment f, Fragment[] found) {
        // Hidden fragments and everything under them are skipped.
        if (!f.isVisible()) {
            return;
        }
        if (f instanceof BaseTabFragment) {
            // The walk is depth-first and later matches overwrite earlier ones, so a visible page
            // nested deeper or added later wins.
            found[0] = f;
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            topTab(child, found);
        }
    }

    /** Taps the shown text (or the clickable view holding it) on the top page, as a user. */
    private static void tap(Activity a, String text) throws InterruptedException {
        View view = shown(top(a), text);
        assertNotNull("shown: " + text + "\n" + StartApp.describe(a), view);
        // Climbs from the matched text to the nearest ancestor with a click listener, since labels
        // are often inside a clickable row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tapView(a, view);
    }

    /** A finger's touch at the view's centre, dispatched to the window: whatever lies on top there takes it. */
    private static void touch(Activity a, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, so the pair reads as a short tap, and
        // settling then lets the resulting navigation run.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartApp.settle(a);
    }

    private static void tapView(Activity a, View view) throws InterruptedException {
        assertNotNull(view);
        view.performClick();
        StartApp.settle(a);
    }

    /** The last shown view under root whose text or description is text. */
    static View shown(View root, String text) {
        // The last match is returned, so text shown in a later or deeper view wins over earlier
        // ones.
        View[] found = new View[1];
        find(root, text, found);
        return found[0];
    }

    private static void find(View v, String text, View[] found) {
        // A view that is not shown hides its whole subtree from the search.
        if (!v.isShown()) {
            return;
        }
        // Matches either a TextView's text or any view's content description, and treats a missing
        // description as an empty string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                || text.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) {
            found[0] = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }
}
