package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the fan-club API's content lists (top, news, blogs and their writers, photos, movies
 * and their categories, the fan-club top), which can't be had here. Answers from the data files under
 * stubs/data/fanclub/, per app id: filters by the request's category, writer, content type and month,
 * orders, and pages by page and limit. A list with nothing to show is "no data", a list holding one
 * null (see FanClubApi.page).
 * <p>
 * Dates in the data may name a month relative to the server's clock, "M+1-05 18:00:00" being the
 * 5th of next month, so that the schedule always has entries around the current month.
 */
public final class FanClubLists {

    private static final Pattern RELATIVE_MONTH = Pattern.compile("M([+-]\\d+)-");
    /** The data files as read, by name; a test may change them (and puts them back). */
    private static final Map<String, JsonElement> FILES = new HashMap<>();

    private FanClubLists() {
    }

    /** The data file as the answers read it. */
    public static synchronized JsonElement data(FanClubApi api, String file) throws IOException {
        JsonElement data = FILES.get(file);
        if (data == null) {
            data = api.read(file);
            FILES.put(file, data);
        }
        return data;
    }

    /** Reads the data file again, dropping a test's changes. */
    public static synchronized void reset(String file) {
        FILES.remove(file);
    }

    /** The answer to a list request, or null when the path is no list. */
    static LocalServer.Response answer(FanClubApi api, LocalServer.Request request) throws IOException {
        Matcher path = Pattern.compile("new-app/(v\\d+)/(.+)").matcher(request.path);
        if (!path.matches()) {
            return null;
        }
        String version = path.group(1);
        switch (path.group(2)) {
            case "top/list":
                return LocalServer.Response.json(top(api, request));
            case "news/list": {
                List<JsonObject> items = items(api, "news.json", request);
                items.removeIf(item -> !inCategories(item, request));
                String month = request.param("date", "");
                if (!month.isEmpty()) {
                    items.removeIf(item -> !text(item, "event_start_time").replace("-", "").startsWith(month));
                }
                // order 4 (the schedule): by event start, earliest first; else newest first.
                if (version.equals("v3") && request.param("order", "").equals("4")) {
                    items.sort(Comparator.comparing(item -> text(item, "event_start_time")));
                } else {
                    items.sort(Comparator.comparing((JsonObject item) -> text(item, "start_time")).reversed());
                }
                return LocalServer.Response.json(FanClubApi.page(array(items), request, 10));
            }
            case "aop-blog/list": {
                List<JsonObject> items = items(api, "blogs.json", request);
                items.removeIf(item -> !inCategories(item, request)
                        || !matches(item, "writer_id", request.param("writer_id", "")));
                items.sort(Comparator.comparing((JsonObject item) -> text(item, "start_time")).reversed());
                return LocalServer.Response.json(FanClubApi.page(array(items), request, 10));
            }
            case "aop-blog/writer":
                return LocalServer.Response.json(array(items(api, "writers.json", request)));
            case "photo/list": {
                List<JsonObject> items = items(api, "photos.json", request);
                items.removeIf(item -> !inCategories(item, request));
                items.sort(Comparator.comparing((JsonObject item) -> text(item, "start_time")).reversed());
                return LocalServer.Response.json(FanClubApi.page(array(items), request, 10));
            }
            case "contents/list": {
                List<JsonObject> items = items(api, "contents.json", request);
                // category "-1" is every category.
                String category = request.param("category_id", "-1");
                items.removeIf(item -> !category.equals("-1") && !matches(item, "category_id", category)
                        || !matches(item, "contents_type_id", request.param("contents_type_id", "")));
                items.sort(Comparator.comparing((JsonObject item) -> text(item, "start_time")).reversed());
                return LocalServer.Response.json(FanClubApi.page(array(items), request, 10));
            }
            case "movie/category":
                return LocalServer.Response.json(array(items(api, "movie_categories.json", request)));
            case "fc-top/list": {
                List<JsonObject> items = items(api, "fc_top.json", request);
                items.sort(Comparator.comparing((JsonObject item) -> text(item, "start_time")).reversed());
                // This list counts its pages from 0.
                int limit = Math.max(1, request.intParam("limit", 3));
                int from = Math.max(0, request.intParam("page", 0)) * limit;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(items.size(), from + limit); i++) {
                    page.add(items.get(i));
                }
                if (page.size() == 0) {
                    page.add(com.google.gson.JsonNull.INSTANCE);
                }
                return LocalServer.Response.json(page);
            }
            default:
                return null;
        }
    }

    /** The top list: one page of tiles (all of them when no page is asked), the writers, the login state. */
    private static JsonObject top(FanClubApi api, LocalServer.Request request) throws IOException {
        JsonElement all = data(api, "top.json").getAsJsonObject().get(request.param("app_id", ""));
        JsonObject answer = new JsonObject();
        if (all == null) {
            answer.add("top", new JsonArray());
            answer.add("fleet", new JsonArray());
            return answer;
        }
        for (Map.Entry<String, JsonElement> e : all.getAsJsonObject().entrySet()) {
            answer.add(e.getKey(), resolveDates(e.getValue().deepCopy()));
        }
        JsonElement tiles = answer.get("top");
        if (tiles != null && tiles.isJsonArray()) {
            int limit = Math.max(1, request.intParam("limit", 20));
            int from = (Math.max(1, request.intParam("page", 1)) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(tiles.getAsJsonArray().size(), from + limit); i++) {
                page.add(tiles.getAsJsonArray().get(i));
            }
            answer.add("top", page);
        }
        return answer;
    }

    /** The entries of a data file kept for the request's app id, dates resolved. */
    private static List<JsonObject> items(FanClubApi api, String file, LocalServer.Request request) throws IOException {
        JsonElement entries = data(api, file).getAsJsonObject().get(request.param("app_id", ""));
        List<JsonObject> items = new ArrayList<>();
        if (entries != null) {
            for (JsonElement e : entries.getAsJsonArray()) {
                items.add(resolveDates(e.deepCopy()).getAsJsonObject());
            }
        }
        return items;
    }

    /** The categories asked for, as category_id or as category_id[0], category_id[1], ...; none is every one. */
    private static boolean inCategories(JsonObject item, LocalServer.Request request) {
        List<String> asked = new ArrayList<>();
        for (Map.Entry<String, String> e : request.query.entrySet()) {
            if (e.getKey().matches("category_id(\\[\\d*])?") && !e.getValue().isEmpty()) {
                asked.add(e.getValue());
            }
        }
        return asked.isEmpty() || asked.contains(text(item, "category_id"));
    }

    /** An empty value asked for matches every item. */
    private static boolean matches(JsonObject item, String key, String asked) {
        return asked.isEmpty() || asked.equals(text(item, key));
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    e.setValue(new com.google.gson.JsonPrimitive(resolveMonth(value.getAsString())));
                } else {
                    resolveDates(value);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                resolveDates(e);
            }
        }
        return element;
    }

    /** "M+1-05 18:00:00" is the 5th of next month, 18:00, in the server's clock. */
    static String resolveMonth(String text) {
        Matcher m = RELATIVE_MONTH.matcher(text);
        if (!m.lookingAt()) {
            return text;
        }
        YearMonth month = YearMonth.now().plusMonths(Integer.parseInt(m.group(1)));
        return month + "-" + text.substring(m.end());
    }
}
