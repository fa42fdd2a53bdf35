/*
 * Checks what TopPresenter and NewsPresenter pass to their views for normal, empty, malformed and
 * failed answers from the local fan-club API. Each fetch sets the shared field shown to null,
 * starts the presenter's request, and then runs the main looper until a view callback fills shown
 * again. The tests change the API's stored data and stop its server, so an after-method restores
 * both for the next test.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.contract.NewsView;
import app.contract.TopView;
import app.links.RefreshEvents;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import emtg.viewmodel.NewsListViewModel;
import emtg.viewmodel.TopListViewModel;
import java.util.HashMap;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import localserver.FanClubApi;
import localserver.FanClubLists;
import localserver.LocalServers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the list presenters hand their views for each kind of answer of the fan-club API. */
@RunWith(RobolectricTestRunner.class)
public class TopPresenterTest {

    /**
     * Written only by the view stubs' callbacks, and reset to null before each fetch so that await
     * can tell when a new answer has arrived.
     */
    private String shown;

    /**
     * Undoes what the tests change: the edited top.json data and the stopped API server.
     */
    @After
    public void putBack() throws Exception {
        FanClubLists.reset("top.json");
        LocalServers.start();
    }

    @Test
    public void topListShowsTilesAndWritersEmptyAnswerAndParseAndNetworkErrors() throws Exception {
        // The stock top.json answer gives 8 tiles, 4 writers and a logged-out state.
        assertEquals("tops 8 fleet 4 login 0", fetchTop());

        // The data object is edited in place, so the next fetch serves the changed answer.
        JsonObject app = FanClubLists.data(api(), "top.json").getAsJsonObject().getAsJsonObject("226");
        app.add("top", new com.google.gson.JsonArray());
        app.add("fleet", new com.google.gson.JsonArray());
        assertEquals("tops 0 fleet 0 login 0", fetchTop());

        // A string where a list is expected makes parsing fail, and the presenter reports this
        // with showParseError rather than showError.
        app.add("top", new JsonPrimitive("not a list"));
        assertEquals("parse error", fetchTop());

        // With the server stopped, the request itself fails and reaches the general error
        // callback.
        api().stop();
        assertEquals("error", fetchTop());
    }

    @Test
    public void newsPagesEndWithNoDataAndErrorsReachTheView() throws Exception {
        NewsPresenter presenter = new NewsPresenter(acquirer());
        presenter.view = new NewsView() {
            public void showNoData() { shown = "no data"; }
            public void showNews(NewsListViewModel model) { shown = "news " + model.newsInfos.size(); }
            public void showError(RefreshEvents.RefreshEvent error) { shown = "error"; }
        };
        // 23 news of category 1: pages of 10, 10 and 3, then none.
        assertEquals("news 10", fetchNews(presenter, "1"));
        // Page 3 with a limit of 10 covers items 21 to 30, and of 23 only 3 remain.
        assertEquals("news 3", fetchNews(presenter, "3"));
        // Page 4 is past the end, so the presenter reports no data instead of an empty list.
        assertEquals("no data", fetchNews(presenter, "4"));
        api().stop();
        assertEquals("error", fetchNews(presenter, "1"));
    }

    private String fetchTop() throws InterruptedException {
        TopPresenter presenter = new TopPresenter(acquirer());
        presenter.view = new TopView() {
            public void showEmpty() { shown = "empty"; }
            public void showTops(TopListViewModel model) {
                shown = "tops " + model.topInfos.size() + " fleet " + model.fleetInfos.size()
                        + " login " + model.topLoginInfo.loggedIn;
            }
            public void showParseError() { shown = "parse error"; }
            public void showError(RefreshEvents.RefreshEvent error) { shown = "error"; }
        };
        shown = null;
        presenter.fetchTop("");
        return await();
    }

    /**
     * The query always asks for category 1 with 10 rows per page; only the page number changes.
     */
    private String fetchNews(NewsPresenter presenter, String page) throws InterruptedException {
        HashMap<String, String> query = new HashMap<>();
        query.put("page", page);
        query.put("limit", "10");
        query.put("category_id", "1");
        shown = null;
        presenter.fetchNews("v1", query);
        return await();
    }

    /** Runs the main looper until the presenter has answered its view. */
    private String await() throws InterruptedException {
        // Waits at most 250 rounds of 20 ms, about 5 s, and returns null if the presenter never
        // answered.
        for (int i = 0; i < 250 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shown;
    }

    /**
     * Uses the application's own acquirer, so requests go to the servers the app is set up with.
     */
    private static EmtgDataAcquirer acquirer() {
        return ((EMTGApplication) RuntimeEnvironment.getApplication()).getAcquirer();
    }

    private static FanClubApi api() {
        return LocalServers.get("api.fanclub.example");
    }
}
