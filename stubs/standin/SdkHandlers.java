package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the live SDK's own server (com.dalsaria.standard.live HttpService: /publics/*, /user/*),
 * answering from stubs/data/sdk and the request ("${host}" in the data becomes the host asked).
 * - Launch gate: /publics/hnip says "in region" only for a MAC listed in region_macs.json (none is),
 *   /publics/sdkenable answers sdkenable.json ("0"): the gate refuses.
 * - Base config, shopping ads, member types (viplist.json), server time, the websocket server's time
 *   (for the wsConfig app key of the base config), the statistics receivers (reports are kept, {@link #reports};
 *   while the test's own {@link #refuseReports} holds they answer 503 and keep nothing).
 * - User: /user/info by the "token" header (users.json); nobody is a member unless the test's own
 *   {@link #setPaid} made them one. /user/order makes a pay QR for a listed member type and pay type;
 *   the order is kept for the user and stays unpaid; /user/orderlist lists the user's orders. /user/qrcode makes a login ticket; /user/polling gives a token only for a
 *   ticket the test's own {@link #confirmLogin} confirmed. /user/ws keeps the websocket id a user uploads
 *   (for {@link SocketServer}'s pushes).
 * - /user/feedback keeps each feedback it takes ({@link #feedbacks}); /user/channel collects (action 1) or
 *   cancels (action 0) a channel for the user, /user/channellist lists the user's collected channels (the
 *   one asked by channelId, if any); collects are kept in memory per user.
 */
public class SdkHandlers {

    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> userOrders = new ConcurrentHashMap<>();
    private final Map<String, String> wsUsers = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private volatile boolean refuseReports;
    private final AtomicInteger refused = new AtomicInteger();
    private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, JsonObject>> collects = new ConcurrentHashMap<>();

    public static SdkHandlers register(StandInServer server) {
        SdkHandlers h = new SdkHandlers();
        server.register("/publics/hnip", h::hnip)
                .register("/publics/sdkenable", ex -> ok(ex, data(ex, "sdkenable.json")))
                .register("/publics/baseconfig", ex -> ok(ex, data(ex, "baseconfig.json")))
                .register("/publics/adlist", ex -> ok(ex, list(data(ex, "adlist.json"))))
                .register("/publics/viplist", ex -> ok(ex, list(data(ex, "viplist.json"))))
                .register("/publics/timestamp", h::timestamp)
                .register("/user/info", h::info)
                .register("/user/order", h::order)
                .register("/user/orderlist", h::orderList)
                .register("/user/qrcode", h::loginCode)
                .register("/user/polling", h::polling)
                .register("/user/ws", h::uploadWs)
                .register("/timestamp", h::socketTimestamp)
                .register("/util-servlet/clientservice", h::report)
                .register("/statistics/export", h::report)
                .register("/user/feedback", h::feedback)
                .register("/user/channel", h::collect)
                .register("/user/channellist", h::collectList);
        return h;
    }

    /** The test's own call: the user with this token has paid for a membership. */
    public void setPaid(String token) {
        paid.add(token);
    }

    /** The test's own call: the login QR with this ticket was scanned by the user with this token. */
    public void confirmLogin(String ticket, String token) {
        tickets.put(ticket, token);
    }

    /** The pay QR contents handed out so far, by order number. */
    public Map<String, String> orders() {
        return orders;
    }

    private void hnip(HttpExchange ex) throws IOException {
        String mac = StandInServer.params(ex).get("mac");
        boolean inRegion = false;
        for (JsonElement e : data(ex, "region_macs.json").getAsJsonArray()) {
            inRegion |= e.getAsString().equalsIgnoreCase(mac);
        }
        JsonObject local = new JsonObject();
        local.addProperty("isTrue", inRegion ? 1 : 0);
        local.addProperty("cp", "1");
        ok(ex, local);
    }

    private void timestamp(HttpExchange ex) throws IOException {
        JsonObject time = new JsonObject();
        time.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        ok(ex, time);
    }

    /** The websocket server's clock, for the app key the base config hands out (wsConfig). */
    private void socketTimestamp(HttpExchange ex) throws IOException {
        JsonObject wsConfig = data(ex, "baseconfig.json").getAsJsonObject().getAsJsonObject("wsConfig");
        boolean known = wsConfig != null && wsConfig.get("wsAppKey").getAsString().equals(StandInServer.params(ex).get("appkey"));
        JsonObject meta = new JsonObject();
        meta.addProperty("status_code", known ? 200 : 401);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        if (known) {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis() / 1000);
            reply.add("data", time);
        }
        StandInServer.replyJson(ex, reply.toString());
    }

    /**
     * The statistics receivers: a client report needs a topic and a message, a play failure report
     * (/statistics/export) a channel; each report taken is kept with its path.
     */
    private void report(HttpExchange ex) throws IOException {
        if (refuseReports) {
            refused.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Map<String, String> params = StandInServer.params(ex);
        String path = ex.getRequestURI().getPath();
        boolean export = path.equals("/statistics/export");
        if (export ? params.get("channelId") == null : params.get("topic") == null || params.get("message") == null) {
            fail(ex, 400, export ? "channelId needed" : "topic and message needed");
            return;
        }
        params.put("path", path);
        reports.add(params);
        ok(ex, new JsonObject());
    }

    /** The test's own call: the statistics receivers are down (or up again); returns how many they refused. */
    public int refuseReports(boolean refuse) {
        refuseReports = refuse;
        return refused.get();
    }

    /** The reports taken so far (their parameters, and "path"). */
    public List<Map<String, String>> reports() {
        return reports;
    }

    /** A feedback (a play problem, a crash log or a device's note) needs the device's mac; each one taken is kept. */
    private void feedback(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        if (params.get("mac") == null) {
            fail(ex, 400, "mac needed");
            return;
        }
        feedbacks.add(params);
        ok(ex, new JsonObject());
    }

    /** The feedbacks taken so far (their parameters). */
    public List<Map<String, String>> feedbacks() {
        return feedbacks;
    }

    /** The user's collected channels by channel id, or null for a token that is no user's. */
    private Map<String, JsonObject> collects(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || !data(ex, "users.json").getAsJsonObject().has(token)) {
            fail(ex, 401, "not logged in");
            return null;
        }
        return collects.computeIfAbsent(token, t -> new ConcurrentHashMap<>());
    }

    private void collect(HttpExchange ex) throws IOException {
        Map<String, JsonObject> mine = collects(ex);
        if (mine == null) {
            return;
        }
        Map<String, String> params = StandInServer.params(ex);
        String channelId = params.get("channelId");
        if (channelId == null || channelId.isEmpty() || !"1".equals(params.get("action")) && !"0".equals(params.get("action"))) {
            fail(ex, 400, "channelId and action (1 collect, 0 cancel) needed");
            return;
        }
        if ("1".equals(params.get("action"))) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", channelId);
            channel.addProperty("categoryId", params.get("cateId"));
            mine.put(channelId, channel);
        } else {
            mine.remove(channelId);
        }
        ok(ex, new JsonObject());
    }

    private void collectList(HttpExchange ex) throws IOException {
        Map<String, JsonObject> mine = collects(ex);
        if (mine == null) {
            return;
        }
        String channelId = StandInServer.params(ex).get("channelId");
        JsonArray list = new JsonArray();
        mine.forEach((id, channel) -> {
            if (channelId == null || channelId.equals(id)) {
                list.add(channel);
            }
        });
        ok(ex, list(list));
    }

    private void info(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        JsonObject users = data(ex, "users.json").getAsJsonObject();
        if (token == null || !users.has(token)) {
            fail(ex, 401, "not logged in");
            return;
        }
        JsonObject user = users.get(token).getAsJsonObject().deepCopy();
        user.addProperty("isVip", paid.contains(token) ? 1 : 0);
        ok(ex, user);
    }

    private void order(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        JsonObject pay = data(ex, "pay.json").getAsJsonObject();
        JsonObject vip = null;
        for (JsonElement e : data(ex, "viplist.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.get("vipId"))) {
                vip = e.getAsJsonObject();
            }
        }
        boolean payType = false;
        for (JsonElement e : pay.getAsJsonArray("payTypes")) {
            payType |= e.getAsString().equals(params.get("payType"));
        }
        if (vip == null || !payType) {
            fail(ex, 400, "unknown member type or pay type");
            return;
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        String content = pay.get("payUrl").getAsString() + "?order=" + orderNo + "&vipId=" + vip.get("id").getAsString()
                + "&price=" + vip.get("price").getAsString();
        orders.put(orderNo, content);
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) {
            JsonObject order = new JsonObject();
            order.addProperty("orderno", orderNo);
            order.addProperty("status", 0);
            order.addProperty("payprice", vip.get("price").getAsString());
            order.addProperty("productName", vip.get("name").getAsString());
            order.addProperty("ctime", System.currentTimeMillis());
            userOrders.computeIfAbsent(token, t -> new JsonArray()).add(order);
        }
        JsonObject code = new JsonObject();
        code.addProperty("qrCodeContent", content);
        code.addProperty("qrCodeTime", pay.get("qrCodeTime").getAsInt());
        ok(ex, code);
    }

    private void orderList(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || !data(ex, "users.json").getAsJsonObject().has(token)) {
            fail(ex, 401, "not logged in");
            return;
        }
        // the user's orders, newest first; none of them is ever paid here
        JsonArray mine = userOrders.getOrDefault(token, new JsonArray());
        Map<String, String> params = StandInServer.params(ex);
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = mine.size() - 1 - from; i >= 0 && page.size() < limit; i--) {
            page.add(mine.get(i));
        }
        ok(ex, list(page));
    }

    /** The user (by the "token" header) uploads the ws id its websocket connection was given. */
    private void uploadWs(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        String wsId = StandInServer.params(ex).get("wsid");
        if (token == null || wsId == null || !data(ex, "users.json").getAsJsonObject().has(token)) {
            fail(ex, 401, "not logged in");
            return;
        }
        wsUsers.put(wsId, token);
        ok(ex, new JsonObject());
    }

    /** The token of the user who uploaded this ws id, or null. */
    public String wsUser(String wsId) {
        return wsId == null ? null : wsUsers.get(wsId);
    }

    private void loginCode(HttpExchange ex) throws IOException {
        JsonObject login = data(ex, "login.json").getAsJsonObject();
        String ticket = UUID.randomUUID().toString();
        JsonObject code = new JsonObject();
        code.addProperty("ticket", ticket);
        code.addProperty("key", ticket);
        code.addProperty("url", login.get("url").getAsString() + "?ticket=" + ticket);
        code.addProperty("pollingTime", login.get("pollingTime").getAsLong());
        code.addProperty("pollingAllTime", login.get("pollingAllTime").getAsLong());
        ok(ex, code);
    }

    private void polling(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String ticket = params.containsKey("key") ? params.get("key") : params.get("ticket");
        String token = ticket == null ? null : tickets.get(ticket);
        if (token == null) {
            fail(ex, 1, "waiting for scan");
            return;
        }
        JsonObject userToken = new JsonObject();
        userToken.addProperty("token", token);
        ok(ex, userToken);
    }

    private static JsonObject list(JsonElement items) {
        JsonObject list = new JsonObject();
        list.add("list", items);
        return list;
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        reply.add("data", data);
        StandInServer.replyJson(ex, reply.toString());
    }

    private static void fail(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        StandInServer.replyJson(ex, reply.toString());
    }

    private static JsonElement data(HttpExchange ex, String name) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String text = new String(StandInServer.data("sdk/" + name), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${host}", host == null ? "" : host));
    }
}
