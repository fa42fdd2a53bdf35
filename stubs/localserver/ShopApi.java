package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shop module's store API (EmtgStoreApi, EmtgApi.postVerificationId) and its cart
 * page, which can't be had here. Answers from stubs/data/shop/ per shop id, computed from each
 * request: goods pages (page, limit, keyword, category, order, sale filters), favourites kept per
 * uid, verification ids issued per member id (tid), carts kept per member id.
 */
public class ShopApi extends LocalServer {

    /** Favourite product ids by uid, in the order they were added. */
    public final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    /** The verification ids issued to each member id (tid): {id01, id02}. */
    public final Map<String, String[]> verificationIds = new ConcurrentHashMap<>();
    /** Every verification-id request, by the tid it carried ("" without one). */
    public final List<String> verificationRequests = new CopyOnWriteArrayList<>();
    /** Product ids (with the type id after ":" when one was chosen) in each member's cart. */
    public final Map<String, List<String>> carts = new ConcurrentHashMap<>();
    /** The paths requested, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ShopApi() {
        super("shop");
    }

    @Override
    protected Response answer(Request request) throws IOException {
        requests.add(request.path);
        if (request.path.startsWith("images/")) {
            Path file = dataFile(request.path).normalize();
            if (!file.startsWith(dataFile("images")) || !Files.isRegularFile(file)) {
                return null;
            }
            return new Response(200, "image/png", Files.readAllBytes(file));
        }
        String uid = request.param("uid", "");
        switch (request.path) {
            case "store/top_banner": {
                JsonObject result = ok();
                result.add("top_banners", forShop("banners.json", request));
                return Response.json(result);
            }
            case "store/product_list":
                return Response.json(page(filter(request), request, uid));
            case "store/favorite_list": {
                List<JsonObject> list = new ArrayList<>();
                List<String> ids = new ArrayList<>(favorites.getOrDefault(uid, Collections.emptySet()));
                Collections.reverse(ids);
                for (String id : ids) {
                    JsonObject product = product(request, id);
                    if (product != null) {
                        list.add(product);
                    }
                }
                return Response.json(page(list, request, uid));
            }
            case "store/product_detail": {
                JsonObject product = product(request, request.param("product_id", ""));
                if (product == null) {
                    return Response.json(error(404, "The product does not exist."));
                }
                JsonObject detail = product.deepCopy();
                detail.addProperty("is_favorite", isFavorite(uid, detail));
                JsonObject result = ok();
                result.add("product", detail);
                return Response.json(result);
            }
            case "store/favorite": {
                String id = request.param("product_id", "");
                if (uid.isEmpty() || product(request, id) == null) {
                    return Response.json(error(400, "The favourite could not be changed."));
                }
                Set<String> set = favorites.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
                if ("1".equals(request.param("favorite", "0"))) {
                    set.remove(id);
                    set.add(id);
                } else {
                    set.remove(id);
                }
                JsonObject result = ok();
                result.addProperty("is_favorite", set.contains(id));
                return Response.json(result);
            }
            case "store/category_list": {
                JsonObject result = ok();
                result.add("categories", forShop("categories.json", request));
                return Response.json(result);
            }
            case "store/cart_add":
                return Response.json(cartAdd(request));
            case "store/cart":
                return cartPage(request);
            case "api/verification_id": {
                String tid = request.param("tid", "");
                verificationRequests.add(tid);
                if (tid.isEmpty()) {
                    return Response.json(error(401, "Please log in."));
                }
                String[] ids = verificationIds.computeIfAbsent(tid,
                        k -> new String[]{UUID.randomUUID().toString(), UUID.randomUUID().toString()});
                JsonObject result = ok();
                result.addProperty("verificationId01", ids[0]);
                result.addProperty("verificationId02", ids[1]);
                return Response.json(result);
            }
            default:
                return null;
        }
    }

    /** The goods of the request's shop that match its keyword, category and sale filters, in its order. */
    List<JsonObject> filter(Request request) throws IOException {
        String keyword = request.param("keyword", "").toLowerCase(Locale.ROOT);
        String category = request.param("category_id", "");
        boolean onSaleOnly = request.intParam("sale_status", 0) == 1;
        boolean discountedOnly = request.intParam("sale_only", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : forShop("products.json", request)) {
            JsonObject p = e.getAsJsonObject();
            if (!keyword.isEmpty() && !p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                    && !p.get("description").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!category.isEmpty() && !category.equals(p.get("category_id").getAsString())) {
                continue;
            }
            if (onSaleOnly && p.get("sale_status").getAsInt() != 1) {
                continue;
            }
            if (discountedOnly && p.get("sale_price").isJsonNull()) {
                continue;
            }
            list.add(p);
        }
        // sort_type 1: price low to high, 2: high to low, else (0 or none) newest first.
        int sort = request.intParam("sort_type", 0);
        Comparator<JsonObject> order = sort == 1 || sort == 2
                ? Comparator.comparingInt(ShopApi::effectivePrice)
                : Comparator.comparing((JsonObject p) -> p.get("released").getAsString()).reversed();
        list.sort(sort == 2 ? order.reversed() : order);
        return list;
    }

    private static int effectivePrice(JsonObject p) {
        return p.get("sale_price").isJsonNull() ? p.get("price").getAsInt() : p.get("sale_price").getAsInt();
    }

    /** One page (page from 1, limit per page) of the list, as the list fields of a goods page. */
    private JsonObject page(List<JsonObject> items, Request request, String uid) {
        int limit = Math.max(1, request.intParam("limit", 20));
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            JsonObject p = items.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"product_id", "name", "price", "sale_price", "thumbnail", "sale_status"}) {
                item.add(key, p.get(key));
            }
            item.addProperty("is_favorite", isFavorite(uid, p));
            products.add(item);
        }
        JsonObject result = ok();
        result.addProperty("total_count", items.size());
        result.add("products", products);
        return result;
    }

    private boolean isFavorite(String uid, JsonObject product) {
        return favorites.getOrDefault(uid, Collections.emptySet()).contains(product.get("product_id").getAsString());
    }

    private JsonObject cartAdd(Request request) throws IOException {
        String tid = memberOf(request.param("verification_id01", ""), request.param("verification_id02", ""));
        if (tid == null) {
            return error(403, "Please log in again.");
        }
        JsonObject product = product(request, request.param("product_id", ""));
        if (product == null) {
            return error(404, "The product does not exist.");
        }
        if (product.get("sale_status").getAsInt() != 1) {
            return error(409, "This product is sold out.");
        }
        String typeId = request.param("type_id", "");
        JsonArray types = product.getAsJsonArray("types");
        if (types.size() > 0) {
            JsonObject type = null;
            for (JsonElement t : types) {
                if (t.getAsJsonObject().get("type_id").getAsString().equals(typeId)) {
                    type = t.getAsJsonObject();
                }
            }
            if (type == null) {
                return error(400, "Please choose a type.");
            }
            if (type.get("stock").getAsInt() <= 0) {
                return error(409, "This type is sold out.");
            }
        }
        List<String> cart = carts.computeIfAbsent(tid, k -> new CopyOnWriteArrayList<>());
        String entry = product.get("product_id").getAsString() + (typeId.isEmpty() ? "" : ":" + typeId);
        for (int i = 0; i < Math.max(1, request.intParam("quantity", 1)); i++) {
            cart.add(entry);
        }
        JsonObject result = ok();
        result.addProperty("cart_count", cart.size());
        return result;
    }

    /** The cart page of the member the verification ids were issued to. */
    private Response cartPage(Request request) throws IOException {
        String tid = memberOf(request.param("verification_id01", ""), request.param("verification_id02", ""));
        StringBuilder html = new StringBuilder("<html><body><h1>Cart</h1>");
        if (tid == null) {
            html.append("<p>Please log in again.</p>");
        } else {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String entry : carts.getOrDefault(tid, Collections.emptyList())) {
                counts.merge(entry, 1, Integer::sum);
            }
            html.append("<ul>");
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject product = product(request, e.getKey().split(":")[0]);
                html.append("<li>").append(product == null ? e.getKey() : product.get("name").getAsString())
                        .append(" x ").append(e.getValue()).append("</li>");
            }
            html.append("</ul>");
        }
        return new Response(200, "text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The member id the two verification ids were issued to, or null. */
    private String memberOf(String id01, String id02) {
        for (Map.Entry<String, String[]> e : verificationIds.entrySet()) {
            if (e.getValue()[0].equals(id01) && e.getValue()[1].equals(id02)) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonObject product(Request request, String productId) throws IOException {
        for (JsonElement e : forShop("products.json", request)) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The entries of a data file kept for the request's shop id (an empty list for another shop). */
    private JsonArray forShop(String file, Request request) throws IOException {
        JsonElement entries = read(file).getAsJsonObject().get(request.param("shop_id", ""));
        return entries == null ? new JsonArray() : entries.getAsJsonArray();
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("status", true);
        result.addProperty("code", 200);
        result.addProperty("message", "");
        return result;
    }

    private static JsonObject error(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", false);
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }
}
