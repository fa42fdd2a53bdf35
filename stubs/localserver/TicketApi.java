package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ticket server of the ticket SDK (the ApiClient calls), which can't be had here.
 * Answers from stubs/data/ticket/ (users, their orders and tickets, the project colours), keeps
 * what the calls change (entries, blur states, returned tickets, uploaded photos and logs) and
 * computes each answer from the request: the session, past_flg, ids, passcodes. Concert dates are
 * kept as days from today, so the lists stay the same whenever they are asked for. Answers are
 * {"status": 1, "response": ...} or {"status": 0, "response": {"err_code", ...}}; err_code 901 is
 * an ended session.
 */
public class TicketApi extends LocalServer {

    /** UserTickets.blur_status codes in the order the SDK keeps them. */
    static final List<String> BLUR_STATUS = Arrays.asList("NONE", "DISTRIBUTION", "DISTRIBUTION_RECEIVED", "MIRROR",
            "MIRROR_RECEIVED", "SHARING", "SHARED", "TRADING", "WAITING_SEND_BACK");
    static final String ERR_SESSION = "901";
    private static final DateTimeFormatter EXECUTED_AT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private JsonObject users;
    private JsonObject data;
    private JsonObject project;
    /** State per user ticket id: stamped_at (epoch ms) and stamp_id, blur, returned. */
    private final Map<Integer, JsonObject> tickets = new LinkedHashMap<>();
    /** What the app has sent, by call name (e.g. "upload_face_auth_log"), for tests. */
    public final Map<String, List<JsonObject>> received = Collections.synchronizedMap(new LinkedHashMap<>());

    public TicketApi() throws IOException {
        super("ticket");
        reset();
    }

    /** Back to the data files: sessions, entries and states as they were. */
    public synchronized void reset() throws IOException {
        users = read("users.json").getAsJsonObject();
        data = read("orders.json").getAsJsonObject();
        project = read("project.json").getAsJsonObject();
        tickets.clear();
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("user_tickets")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject state = new JsonObject();
            if (row.has("stamped_minutes_ago")) {
                state.addProperty("stamped_at", now - row.get("stamped_minutes_ago").getAsLong() * 60_000L);
                state.addProperty("stamp_id", ticketOf(row).get("mst_stamp_id").getAsInt());
            }
            state.addProperty("blur", row.has("blur_status") ? row.get("blur_status").getAsString() : "NONE");
            state.addProperty("returned", false);
            tickets.put(row.get("user_ticket_id").getAsInt(), state);
        }
        received.clear();
    }

    /** Ends a user's session on the server: the next call answers err_code 901. */
    public synchronized void endSession(String userId) {
        users.getAsJsonObject(userId).addProperty("uuid", "ended");
    }

    /** A ticket's state (stamped_at, stamp_id, blur, returned). */
    public synchronized JsonObject state(int userTicketId) {
        return tickets.get(userTicketId).deepCopy();
    }

    /** The session the ticket site hands the SDK at sign-in, as SDK preference values. */
    public synchronized Map<String, String> session(String userId) {
        JsonObject user = users.getAsJsonObject(userId);
        Map<String, String> session = new LinkedHashMap<>();
        session.put("emtg_key_user_id", userId);
        session.put("emtg_login_session_id", user.get("uuid").getAsString());
        session.put("emtg_oem_user_id", user.get("oem_user_id").getAsString());
        return session;
    }

    @Override
    protected synchronized Response answer(Request request) throws IOException {
        if (request.path.startsWith("img/")) {
            Path file = dataFile(request.path).normalize();
            return file.startsWith(dataFile("img")) && Files.isRegularFile(file)
                    ? new Response(200, "image/png", Files.readAllBytes(file)) : null;
        }
        String[] parts = request.path.split("/");
        if (parts.length != 3 || !parts[0].equals("api")) {
            return null;
        }
        String call = parts[1];
        JsonObject body = request.body.startsWith("{") ? JsonParser.parseString(request.body).getAsJsonObject() : new JsonObject();
        request.query.forEach(body::addProperty);
        received.computeIfAbsent(call, k -> new ArrayList<>()).add(body);
        if (call.equals("get_project_color")) {
            return Response.json(ok(projectColor(request.param("updated_at", ""))));
        }
        String userId = body.has("user_id") ? body.get("user_id").getAsString() : "";
        JsonObject user = users.has(userId) ? users.getAsJsonObject(userId) : null;
        if (user == null || (body.has("uuid") && !body.get("uuid").getAsString().equals(user.get("uuid").getAsString()))) {
            return Response.json(error(ERR_SESSION, "ログアウト", "ログインの有効期限が切れました。再度ログインしてください。"));
        }
        switch (call) {
            case "get_ticket_list":
                return Response.json(ok(ticketList(userId, body.get("past_flg").getAsInt())));
            case "login_check": {
                JsonObject payload = new JsonObject();
                payload.addProperty("tguard_id", user.get("tguard_id").getAsString());
                payload.addProperty("login", 1);
                return Response.json(ok(payload));
            }
            case "check_unopened_tickets": {
                JsonObject payload = new JsonObject();
                payload.addProperty("unopened_count", user.get("unopened_count").getAsInt());
                payload.add("url", user.has("unopened_url") ? user.get("unopened_url") : JsonNull.INSTANCE);
                return Response.json(ok(payload));
            }
            case "check_kana_name": {
                JsonObject payload = new JsonObject();
                payload.addProperty("registered", user.get("kana_registered").getAsInt());
                return Response.json(ok(payload));
            }
            case "check_face_picture": {
                JsonObject face = user.getAsJsonObject("face_pic");
                JsonObject payload = new JsonObject();
                payload.addProperty("face_pic_url", face.get("url").getAsString());
                payload.addProperty("message", face.get("message").getAsString());
                JsonArray pictures = user.getAsJsonArray("face_pictures");
                payload.addProperty("face_pic_base64", pictures.size() > 0 ? pictures.get(0).getAsString() : "");
                return Response.json(ok(payload));
            }
            case "get_face_auth_picture": {
                JsonObject payload = new JsonObject();
                payload.add("face_pictures", user.getAsJsonArray("face_pictures").deepCopy());
                payload.addProperty("ng", user.get("face_ng").getAsInt());
                payload.addProperty("message", user.get("face_ng").getAsInt() == 1 ? "顔写真を撮り直してください。" : "");
                payload.addProperty("button_go", "撮影する");
                payload.addProperty("button_quit", "あとで");
                return Response.json(ok(payload));
            }
            case "upload_face_auth_picture": {
                JsonArray pictures = body.getAsJsonArray("face_pictures");
                if (pictures == null || pictures.size() == 0) {
                    return Response.json(error("E410", "", "顔写真がありません。"));
                }
                user.getAsJsonArray("face_pictures").addAll(pictures);
                return Response.json(ok(new JsonObject()));
            }
            case "upload_face_auth_log": {
                JsonArray items = body.getAsJsonArray("face_auth_log_file");
                if (items == null || items.size() == 0 || !body.get("tguard_id").getAsString().equals(user.get("tguard_id").getAsString())) {
                    return Response.json(error("E420", "", "ログを受け付けられません。"));
                }
                return Response.json(ok(new JsonObject()));
            }
            case "load_vaccine_certificate":
                return Response.json(ok(user.getAsJsonObject("vaccine").deepCopy()));
            case "stamp_ticket":
                return Response.json(stamp(userId, body.get("tkids").getAsString(),
                        body.has("stamp_id") && !body.get("stamp_id").isJsonNull() ? body.get("stamp_id").getAsString() : "",
                        body.get("operation").getAsInt(), body.has("executed_at") && !body.get("executed_at").isJsonNull()
                                ? body.get("executed_at").getAsString() : null));
            case "stamp_ticket_delay_for_app": {
                int count = 0;
                for (JsonElement e : body.getAsJsonArray("stamp_logs")) {
                    JsonArray log = e.getAsJsonArray();
                    JsonObject answer = stamp(userId, log.get(0).getAsString(), log.get(1).getAsString(),
                            Integer.parseInt(log.get(2).getAsString()), log.get(3).getAsString());
                    count += answer.get("status").getAsInt();
                }
                JsonObject payload = new JsonObject();
                payload.addProperty("count", count);
                return Response.json(ok(payload));
            }
            case "return_distribution":
                return Response.json(change(userId, ids(body.get("tkids")), "DISTRIBUTION_RECEIVED", null, "チケットを返却しました。"));
            case "cancel_share":
                return Response.json(change(userId, ids(body.get("tkids")), "SHARING", "NONE", "共有を取り消しました。"));
            case "cancel_trade":
                return Response.json(change(userId, orderTickets(body.get("order_no").getAsString()), "TRADING", "NONE", "譲渡を取り消しました。"));
            case "return_cloak":
                return Response.json(change(userId, orderTickets(body.get("order_no").getAsString()), "WAITING_SEND_BACK", null, "返却しました。"));
            case "mirror_check_passcode": {
                int id = Integer.parseInt(body.get("tkid").getAsString());
                JsonObject row = userTicket(id);
                if (row == null || !holder(row).equals(userId) || !tickets.get(id).get("blur").getAsString().equals("MIRROR")) {
                    return Response.json(error("E301", "", "対象のチケットがありません。"));
                }
                JsonElement passcode = ticketOf(row).get("mirror_passcode");
                if (passcode == null || !passcode.getAsString().equals(body.get("passcode").getAsString())) {
                    return Response.json(error("E302", "", "パスコードが違います。"));
                }
                tickets.get(id).addProperty("blur", "MIRROR_RECEIVED");
                return Response.json(ok(new JsonObject()));
            }
            default:
                return null;
        }
    }

    /** The user's orders of one list (past_flg 1: concerts before today) with every row they show. */
    private JsonObject ticketList(String userId, int pastFlg) {
        JsonArray infos = new JsonArray();
        JsonArray userTickets = new JsonArray();
        List<Integer> concertIds = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject concert = concert(order.get("mst_concert_id").getAsInt());
            int past = concert.get("day_offset").getAsInt() < 0 ? 1 : 0;
            if (!order.get("user_id").getAsString().equals(userId) || past != pastFlg) {
                continue;
            }
            JsonArray rows = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("user_tickets")) {
                JsonObject row = t.getAsJsonObject();
                if (row.get("order_no").equals(order.get("order_no")) && !tickets.get(row.get("user_ticket_id").getAsInt()).get("returned").getAsBoolean()) {
                    rows.add(userTicketRow(row));
                }
            }
            if (rows.size() == 0) {
                continue;
            }
            userTickets.addAll(rows);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"order_no", "mst_concert_id", "smart_ticket_flg", "type", "face_auth_flg",
                    "face_auth_valid_seconds", "face_auth_threshold", "win_ticket_detail_sp_content"}) {
                if (order.has(key)) {
                    info.add(key, order.get(key));
                }
            }
            info.addProperty("past_flg", past);
            infos.add(info);
            if (!concertIds.contains(concert.get("mst_concert_id").getAsInt())) {
                concertIds.add(concert.get("mst_concert_id").getAsInt());
            }
        }
        JsonArray concerts = new JsonArray();
        JsonArray ticketRows = new JsonArray();
        List<Integer> tourIds = new ArrayList<>();
        for (int id : concertIds) {
            JsonObject concert = concert(id);
            concerts.add(concertRow(concert));
            if (!tourIds.contains(concert.get("mst_tour_id").getAsInt())) {
                tourIds.add(concert.get("mst_tour_id").getAsInt());
            }
            for (JsonElement t : data.getAsJsonArray("tickets")) {
                if (t.getAsJsonObject().get("mst_concert_id").getAsInt() == id) {
                    JsonObject row = t.getAsJsonObject().deepCopy();
                    LocalDate day = day(concert);
                    row.addProperty("stamp_start_at_milli", millis(day.atStartOfDay()));
                    row.addProperty("stamp_end_at_milli", millis(day.plusDays(concert.get("days").getAsInt()).atStartOfDay()) - 1);
                    ticketRows.add(row);
                }
            }
        }
        JsonArray tours = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tours")) {
            if (tourIds.contains(e.getAsJsonObject().get("mst_tour_id").getAsInt())) {
                tours.add(e);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("artists", data.getAsJsonArray("artists"));
        payload.add("tours", tours);
        payload.add("concerts", concerts);
        payload.add("tickets", ticketRows);
        payload.add("user_tickets", userTickets);
        payload.add("ticket_info", infos);
        payload.add("stamps", data.getAsJsonArray("stamps"));
        return payload;
    }

    private JsonObject userTicketRow(JsonObject row) {
        JsonObject state = tickets.get(row.get("user_ticket_id").getAsInt());
        JsonObject out = new JsonObject();
        for (String key : new String[]{"user_ticket_id", "order_no", "branch_no", "precede_id", "seat_name", "gate",
                "user_name", "owner_tguard_id", "face_pic_load_type", "companion_contact"}) {
            if (row.has(key)) {
                out.add(key, row.get(key));
            }
        }
        out.addProperty("mst_concert_id", orderOf(row).get("mst_concert_id").getAsInt());
        out.addProperty("blur_status", BLUR_STATUS.indexOf(state.get("blur").getAsString()));
        if (state.has("stamped_at")) {
            LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(state.get("stamped_at").getAsLong()), ZoneId.systemDefault());
            out.addProperty("stamped_at_milli", state.get("stamped_at").getAsLong());
            out.addProperty("stamped_mst_id", state.get("stamp_id").getAsString());
            out.addProperty("stamped_at_year", String.valueOf(at.getYear()));
            out.addProperty("stamped_at_month", String.valueOf(at.getMonthValue()));
            out.addProperty("stamped_at_day", String.valueOf(at.getDayOfMonth()));
            out.addProperty("stamped_at_hour", String.valueOf(at.getHour()));
            out.addProperty("stamped_at_minute", String.format("%02d", at.getMinute()));
        }
        if (row.has("distribution_expires_in_days")) {
            LocalDateTime at = LocalDate.now().plusDays(row.get("distribution_expires_in_days").getAsInt()).atTime(23, 59);
            out.addProperty("distribution_expired_at_year", String.valueOf(at.getYear()));
            out.addProperty("distribution_expired_at_month", String.valueOf(at.getMonthValue()));
            out.addProperty("distribution_expired_at_day", String.valueOf(at.getDayOfMonth()));
            out.addProperty("distribution_expired_at_hour", String.valueOf(at.getHour()));
            out.addProperty("distribution_expired_at_minute", String.format("%02d", at.getMinute()));
        }
        return out;
    }

    /** A concert as the SDK keeps it: dates and times split into texts, weekday 0 (Sunday) to 6. */
    private JsonObject concertRow(JsonObject concert) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"mst_concert_id", "mst_tour_id", "name", "venue", "concert_color", "ticket_notice",
                "latitude", "longitude"}) {
            out.add(key, concert.get(key));
        }
        LocalDate day = day(concert);
        date(out, "concert_date_", day);
        int days = concert.get("days").getAsInt();
        if (days > 1) {
            date(out, "concert_end_date_", day.plusDays(days - 1));
        }
        out.addProperty("concert_end_at_milli", millis(day.plusDays(days).atStartOfDay()) - 1);
        String[] open = concert.get("open").getAsString().split(":");
        String[] start = concert.get("start").getAsString().split(":");
        out.addProperty("op_time_hour", open[0]);
        out.addProperty("op_time_minute", open[1]);
        out.addProperty("st_time_hour", start[0]);
        out.addProperty("st_time_minute", start[1]);
        return out;
    }

    private static void date(JsonObject out, String prefix, LocalDate day) {
        out.addProperty(prefix + "year", String.valueOf(day.getYear()));
        out.addProperty(prefix + "month", String.valueOf(day.getMonthValue()));
        out.addProperty(prefix + "day", String.valueOf(day.getDayOfMonth()));
        out.addProperty(prefix + "week_of_day", String.valueOf(day.getDayOfWeek().getValue() % 7));
    }

    /** Enters (operation 1 device, 2 passcode) or takes back (3) the user's tickets "id,id". */
    private JsonObject stamp(String userId, String tkids, String stampId, int operation, String executedAt) {
        List<Integer> ids = new ArrayList<>();
        for (String id : tkids.split(",")) {
            JsonObject row = userTicket(Integer.parseInt(id.trim()));
            if (row == null || !holder(row).equals(userId)) {
                return error("E310", "", "対象のチケットがありません。");
            }
            ids.add(row.get("user_ticket_id").getAsInt());
        }
        long at = executedAt == null || executedAt.isEmpty() ? System.currentTimeMillis()
                : millis(LocalDateTime.parse(executedAt, EXECUTED_AT));
        for (int id : ids) {
            JsonObject state = tickets.get(id);
            if (operation == 3) {
                state.remove("stamped_at");
                state.remove("stamp_id");
            } else {
                state.addProperty("stamped_at", at);
                state.addProperty("stamp_id", stampId.isEmpty() ? String.valueOf(ticketOf(userTicket(id)).get("mst_stamp_id").getAsInt()) : stampId);
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("stamped_at", operation == 3 ? "" : LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault()).format(EXECUTED_AT));
        payload.addProperty("message", operation == 3 ? "入場を取り消しました。" : "入場しました。");
        return ok(payload);
    }

    /**
     * Moves the user's tickets that are in state from to state to (null: they leave the user's
     * list); an id outside the user's tickets, or none in state from, is an error.
     */
    private JsonObject change(String userId, List<Integer> ids, String from, String to, String message) {
        List<Integer> matching = new ArrayList<>();
        for (int id : ids) {
            JsonObject row = userTicket(id);
            if (row == null || !holder(row).equals(userId)) {
                return error("E300", "", "対象のチケットがありません。");
            }
            if (tickets.get(id).get("blur").getAsString().equals(from)) {
                matching.add(id);
            }
        }
        if (matching.isEmpty()) {
            return error("E303", "", "この操作はできません。");
        }
        for (int id : matching) {
            if (to == null) {
                tickets.get(id).addProperty("returned", true);
            } else {
                tickets.get(id).addProperty("blur", to);
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("message", message);
        return ok(payload);
    }

    private JsonObject projectColor(String updatedAt) {
        if (updatedAt.equals(project.get("updated_at").getAsString())) {
            JsonObject unchanged = new JsonObject();
            unchanged.add("updated_at", project.get("updated_at"));
            return unchanged;
        }
        return project.deepCopy();
    }

    private static List<Integer> ids(JsonElement tkids) {
        List<Integer> ids = new ArrayList<>();
        if (tkids != null && tkids.isJsonArray()) {
            for (JsonElement e : tkids.getAsJsonArray()) {
                ids.add(Integer.parseInt(e.getAsString()));
            }
        }
        return ids;
    }

    private List<Integer> orderTickets(String orderNo) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("user_tickets")) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(orderNo)) {
                ids.add(e.getAsJsonObject().get("user_ticket_id").getAsInt());
            }
        }
        return ids;
    }

    private JsonObject userTicket(int id) {
        for (JsonElement e : data.getAsJsonArray("user_tickets")) {
            if (e.getAsJsonObject().get("user_ticket_id").getAsInt() == id && !tickets.get(id).get("returned").getAsBoolean()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject orderOf(JsonObject userTicket) {
        for (JsonElement e : data.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_no").equals(userTicket.get("order_no"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no order " + userTicket.get("order_no"));
    }

    private String holder(JsonObject userTicket) {
        return orderOf(userTicket).get("user_id").getAsString();
    }

    private JsonObject ticketOf(JsonObject userTicket) {
        int concert = orderOf(userTicket).get("mst_concert_id").getAsInt();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("mst_concert_id").getAsInt() == concert && t.get("precede_id").equals(userTicket.get("precede_id"))) {
                return t;
            }
        }
        throw new IllegalStateException("no ticket face for " + userTicket);
    }

    private JsonObject concert(int id) {
        for (JsonElement e : data.getAsJsonArray("concerts")) {
            if (e.getAsJsonObject().get("mst_concert_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no concert " + id);
    }

    private static LocalDate day(JsonObject concert) {
        return LocalDate.now().plusDays(concert.get("day_offset").getAsInt());
    }

    private static long millis(LocalDateTime at) {
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("extra", JsonNull.INSTANCE);
        answer.add("response", payload);
        return answer;
    }

    private static JsonObject error(String code, String title, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("err_code", code);
        response.addProperty("err_title", title);
        response.addProperty("err_message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("extra", JsonNull.INSTANCE);
        answer.add("response", response);
        return answer;
    }
}
