package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live servers the app talks to (live-server discovery, live_list, channel lists, plugins,
 * auth, HuNan EPG/AAA ...): one plain JDK HTTP server on 127.0.0.1. Each area registers its handlers, which
 * answer from the data files under stubs/data and the request. Start it, then point the app at it with
 * the system property com.torletro.utils.http.HostSetting.PROPERTY = "127.0.0.1:" + port().
 */
public class StandInServer {

    public static final File DATA = new File("stubs/data");

    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.start();
    }

    /** Starts on the given port, or on a free one for 0. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String address() {
        return "127.0.0.1:" + port();
    }

    public StandInServer register(String path, HttpHandler handler) {
        http.createContext(path, handler);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public static byte[] data(String name) throws IOException {
        return Files.readAllBytes(new File(DATA, name).toPath());
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void replyJson(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Query and form parameters of the request. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            parse(out.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
