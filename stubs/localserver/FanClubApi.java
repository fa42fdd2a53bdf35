package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the fan-club API (IEmtgApi, IVersionApi, IUidUniqueCheckApi), which can't be had
 * here. Answers from stubs/data/fanclub/, per app id, and computes each answer from the request.
 */
public class FanClubApi extends LocalServer {

    /** Version rules: latest, minimum and maintenance; tests may change them. */
    public final JsonObject versions;
    /** Device tokens by UID, points by UID, AID by UID: what the app has sent. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Integer> points = new ConcurrentHashMap<>();
    public final Map<String, String> aids = new ConcurrentHashMap<>();

    public FanClubApi() throws IOException {
        super("fanclub");
        versions = read("version.json").getAsJsonObject();
    }

    @Override
    protected Response answer(Request request) throws IOException {
        String uid = request.headers.getOrDefault("x_smartphone_uid", "");
        switch (request.path) {
            case "common/v1/app/version":
                return Response.json(app("status", versionStatus(request.param("version", "").replace('_', '.'))));
            case "common/v1/whitelist/list": {
                JsonObject list = new JsonObject();
                list.add("item", forApp("whitelist.json", request));
                return Response.json(app("whitelist", list));
            }
            case "common/v1/push/regist": {
                String token = request.param("device_token", "");
                if (!token.isEmpty()) {
                    tokens.put(uid, token);
                }
                return Response.json(app("retcode", token.isEmpty() ? "0" : "1"));
            }
            case "new-app/v1/point/add": {
                JsonObject result = new JsonObject();
                if (!uid.isEmpty()) {
                    points.merge(uid, 1, Integer::sum);
                }
                result.addProperty("retcode", uid.isEmpty() ? "0" : "1");
                return Response.json(result);
            }
            case "common/v1/authorize/is-uid-aid": {
                String aid = request.headers.getOrDefault("x_smartphone_aid", "");
                String known = aids.putIfAbsent(uid, aid);
                JsonObject result = new JsonObject();
                result.addProperty("status", known == null || known.equals(aid));
                return Response.json(result);
            }
            default:
                if (request.path.matches("new-app/v\\d+/menu/index")) {
                    return Response.json(forApp("menu.json", request));
                }
                return FanClubLists.answer(this, request);
        }
    }

    /** "-1" in maintenance, "2" below the minimum version, "1" below the latest, else "0". */
    String versionStatus(String version) {
        if (versions.get("maintenance").getAsBoolean()) {
            return "-1";
        }
        if (compare(version, versions.get("minimum").getAsString()) < 0) {
            return "2";
        }
        return compare(version, versions.get("latest").getAsString()) < 0 ? "1" : "0";
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The entries of a data file kept for the request's app id (an empty list for another app). */
    JsonArray forApp(String file, Request request) throws IOException {
        JsonElement entries = read(file).getAsJsonObject().get(request.param("app_id", ""));
        return entries == null ? new JsonArray() : entries.getAsJsonArray();
    }

    /** One page of a list (page from 1, limit per page); "no data" is a list holding one null. */
    static JsonArray page(JsonArray items, Request request, int defaultLimit) {
        int limit = Math.max(1, request.intParam("limit", defaultLimit));
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            out.add(items.get(i));
        }
        if (out.size() == 0) {
            out.add(JsonNull.INSTANCE);
        }
        return out;
    }

    private static JsonObject app(String key, Object value) {
        JsonObject inner = new JsonObject();
        if (value instanceof JsonElement) {
            inner.add(key, (JsonElement) value);
        } else {
            inner.addProperty(key, String.valueOf(value));
        }
        JsonObject outer = new JsonObject();
        outer.add("app", inner);
        return outer;
    }
}
