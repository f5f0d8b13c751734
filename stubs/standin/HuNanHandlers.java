package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the HuNan EPG/AAA servers (app.live.auth.CatvPlayManager's chain), answering from
 * stubs/data/hunan and the request; "{host}" in the data becomes the host the request came to, so the
 * EPG index points the other services back here.
 * - EPG index (epg_index.json, by the request's sessionId, "*" for any other).
 * - AAA, an entitlement (billing) service: the licence for a terminal it knows (terminals.json, by the
 *   user token); live auth answers no rights ("deny") unless the test's own {@link #grant} gave them.
 * - Media assets: the play address (media.json) only with a sign the live auth issued for that video;
 *   time-shift and playback add the asked begin and end times to it.
 * - Channel: categories, channels (by categoryId or "|"-joined channelIds) and playbills (by channelId).
 */
public class HuNanHandlers {

    private final Set<String> rights = ConcurrentHashMap.newKeySet();
    private final Map<String, String> signs = new ConcurrentHashMap<>();

    public static HuNanHandlers register(StandInServer server) {
        HuNanHandlers h = new HuNanHandlers();
        server.register("/IPTV_EPG/StartUp/EPGIndex", h::epgIndex)
                .register("/hunan/aaa/partner/v1/terminal/license", h::license)
                .register("/hunan/aaa/partner/v1/terminal/liveDetailAuth", h::liveAuth)
                .register("/hunan/media/GetPlayAddressByIdV2", h::playAddress)
                .register("/hunan/channel/GetCategorysById", h::categories)
                .register("/hunan/channel/GetChannelsList", h::channels)
                .register("/hunan/channel/GetPlaybillsByChannelId", h::playbills);
        return h;
    }

    /** The test's own call: the AAA grants this user full rights on this channel. */
    public void grant(String userId, String channel) {
        rights.add(userId + "/" + channel);
    }

    private void epgIndex(HttpExchange ex) throws IOException {
        JsonObject indexes = data(ex, "epg_index.json").getAsJsonObject();
        String session = StandInServer.params(ex).get("sessionId");
        StandInServer.replyJson(ex, (indexes.has(session) ? indexes.get(session) : indexes.get("*")).toString());
    }

    private void license(HttpExchange ex) throws IOException {
        JsonObject data = JsonParser.parseString(StandInServer.params(ex).get("data")).getAsJsonObject();
        JsonElement terminal = data(ex, "terminals.json").getAsJsonObject().get(string(data, "userToken"));
        JsonObject reply = new JsonObject();
        if (terminal == null) {
            reply.addProperty("err", 1);
            reply.addProperty("status", "1001");
            reply.addProperty("errorMessage", "unknown terminal");
        } else {
            JsonObject msg = terminal.getAsJsonObject().deepCopy();
            msg.addProperty("token", UUID.randomUUID().toString());
            reply.addProperty("err", 0);
            reply.addProperty("status", "0000");
            reply.add("msg", msg);
        }
        StandInServer.replyJson(ex, reply.toString());
    }

    private void liveAuth(HttpExchange ex) throws IOException {
        JsonObject data = JsonParser.parseString(StandInServer.params(ex).get("data")).getAsJsonObject();
        String channel = string(data, "tv_channel");
        JsonObject msg = new JsonObject();
        msg.addProperty("tryTimes", 0);
        if (rights.contains(string(data, "user_id") + "/" + channel)) {
            String sign = UUID.randomUUID().toString();
            signs.put(sign, channel);
            msg.addProperty("type", "pass");
            msg.addProperty("authTimestamp", String.valueOf(System.currentTimeMillis()));
            msg.addProperty("playAuthSign", sign);
        } else {
            msg.addProperty("type", "deny");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("err", 0);
        reply.addProperty("status", "0000");
        reply.add("msg", msg);
        StandInServer.replyJson(ex, reply.toString());
    }

    private void playAddress(HttpExchange ex) throws IOException {
        Map<String, String> form = StandInServer.params(ex);
        String videoId = form.get("videoId");
        JsonElement media = data(ex, "media.json").getAsJsonObject().get(videoId);
        JsonObject reply = media != null ? media.getAsJsonObject() : new JsonObject();
        if (media != null && ("1".equals(form.get("videoType")) || "2".equals(form.get("videoType")))) {
            // time-shift ("2") and playback ("1") get the recorded part between the asked times
            reply.addProperty("playAddress", string(reply, "playAddress") + "?begin=" + form.get("beginTime") + "&end=" + form.get("endTime"));
        }
        JsonObject result = new JsonObject();
        if (videoId == null || !videoId.equals(signs.get(form.get("playAuthSign")))) {
            reply = new JsonObject();
            result.addProperty("state", "1");
            result.addProperty("reason", "play auth sign invalid");
        } else {
            result.addProperty("state", media != null ? "0" : "2");
            result.addProperty("reason", media != null ? "" : "no such video");
        }
        reply.add("result", result);
        StandInServer.replyJson(ex, reply.toString());
    }

    private void categories(HttpExchange ex) throws IOException {
        StandInServer.replyJson(ex, data(ex, "categories.json").toString());
    }

    private void channels(HttpExchange ex) throws IOException {
        Map<String, String> form = StandInServer.params(ex);
        String category = form.get("categoryId");
        List<String> ids = form.get("channelIds") != null ? Arrays.asList(form.get("channelIds").split("\\|")) : null;
        JsonArray channels = new JsonArray();
        for (JsonElement e : data(ex, "channels.json").getAsJsonObject().getAsJsonArray("channelList")) {
            JsonObject channel = e.getAsJsonObject();
            if ((category == null || Arrays.asList(string(channel, "categoryId").split("\\|")).contains(category))
                    && (ids == null || ids.contains(string(channel, "channelId")))) {
                channels.add(channel);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("channelList", channels);
        StandInServer.replyJson(ex, reply.toString());
    }

    private void playbills(HttpExchange ex) throws IOException {
        JsonElement days = data(ex, "playbills.json").getAsJsonObject().get(StandInServer.params(ex).get("channelId"));
        JsonObject reply = new JsonObject();
        reply.add("datas", days != null ? days : new JsonArray());
        StandInServer.replyJson(ex, reply.toString());
    }

    private static JsonElement data(HttpExchange ex, String name) throws IOException {
        String json = new String(StandInServer.data("hunan/" + name), StandardCharsets.UTF_8);
        return JsonParser.parseString(json.replace("{host}", ex.getRequestHeaders().getFirst("Host")));
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
