package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the live servers (discovery, the live servers themselves, their CDN, the device auth
 * server and the time servers), answering from stubs/data/live and the request:
 * <ul>
 * <li>/server_config/zhibo.json: the live servers of servers.json, as this host plus their name;</li>
 * <li>/NAME/...: live server NAME; online.txt says OKAY when servers.json has it online, every
 * request to an offline one fails with 503; other paths are files under server/ (".json" added);</li>
 * <li>/cdn/...: files under cdn/ (category and channel lists, plugins, images, ads);</li>
 * <li>/api/zhibo_auth/v2/auth: the device of auth.json whose uuid the posted body names;</li>
 * <li>/rest/api3.do and /stime.asp: this machine's clock in the two time servers' formats.</li>
 * </ul>
 * JSON files may name ${host} (the address the request came to) and ${md5:PATH} (md5 of a data file).
 */
public class LiveHandlers {
    public static final File LIVE = new File(StandInServer.DATA, "live");
    static final Gson GSON = new Gson();
    static final Pattern VAR = Pattern.compile("\\$\\{(host|md5:([^}]+))}");

    public static StandInServer register(StandInServer server) throws IOException {
        final JsonArray servers = readJson("servers.json").getAsJsonArray("servers");
        server.register("/server_config/zhibo.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonArray list = new JsonArray();
                for (int i = 0; i < servers.size(); i++) {
                    list.add(host(exchange) + "/" + servers.get(i).getAsJsonObject().get("name").getAsString());
                }
                JsonObject reply = new JsonObject();
                reply.add("servers", list);
                StandInServer.replyJson(exchange, reply.toString());
            }
        });
        for (int i = 0; i < servers.size(); i++) {
            final JsonObject live = servers.get(i).getAsJsonObject();
            final String prefix = "/" + live.get("name").getAsString();
            server.register(prefix + "/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    if (!live.get("online").getAsBoolean()) {
                        StandInServer.reply(exchange, 503, "text/plain", new byte[0]);
                        return;
                    }
                    String path = exchange.getRequestURI().getPath().substring(prefix.length());
                    if (path.equals("/online.txt")) {
                        StandInServer.reply(exchange, 200, "text/plain", "OKAY".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    serveFile(exchange, "server" + (path.contains(".") ? path : path + ".json"));
                }
            });
        }
        server.register("/cdn/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(exchange, exchange.getRequestURI().getPath().substring(1));
            }
        });
        server.register("/api/zhibo_auth/v2/auth", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String uuid = body == null || !body.has("uuid") ? "" : body.get("uuid").getAsString();
                JsonObject devices = readJson("auth.json").getAsJsonObject("devices");
                JsonObject reply = new JsonObject();
                if (devices.has(uuid)) {
                    reply.addProperty("err_code", 0);
                    reply.add("data", devices.get(uuid));
                } else {
                    reply.addProperty("err_code", 403);
                    reply.addProperty("err_msg", "unknown device " + uuid);
                }
                StandInServer.replyJson(exchange, reply.toString());
            }
        });
        server.register("/rest/api3.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.replyJson(exchange, "{\"api\":\"mtop.common.getTimestamp\",\"ret\":[\"SUCCESS\"],\"data\":{\"t\":\""
                        + System.currentTimeMillis() + "\"}}");
            }
        });
        server.register("/stime.asp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] t = new SimpleDateFormat("yyyy M d H m s", Locale.CHINA).format(new Date()).split(" ");
                String page = "document.write('" + t[0] + "年" + t[1] + "月" + t[2] + "日');\nvar hrs = " + t[3]
                        + "\nvar min = " + t[4] + "\nvar sec = " + t[5] + "\n";
                StandInServer.reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
        return server;
    }

    static String host(HttpExchange exchange) {
        return exchange.getRequestHeaders().getFirst("Host");
    }

    static JsonObject readJson(String name) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(new File(LIVE, name).toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A data file under live/: JSON with its variables filled in, anything else as it is; 404 when absent. */
    static void serveFile(HttpExchange exchange, String name) throws IOException {
        drain(exchange.getRequestBody());
        File file = new File(LIVE, name);
        if (name.contains("..") || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!name.endsWith(".json")) {
            StandInServer.reply(exchange, 200, "application/octet-stream", bytes);
            return;
        }
        Matcher m = VAR.matcher(new String(bytes, StandardCharsets.UTF_8));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(2) == null ? host(exchange) : md5(new File(LIVE, m.group(2)))));
        }
        m.appendTail(out);
        StandInServer.replyJson(exchange, out.toString());
    }

    static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        while (in.read(buf) != -1) {
            // the request body is not needed
        }
    }
}
