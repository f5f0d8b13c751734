package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the live SDK's websocket push server (com.dalsaria.standard.live.websocket.LiveWanClient), a
 * Java-WebSocket server on 127.0.0.1. It takes a connection only with the app key of the base config's wsConfig
 * (stubs/data/sdk/baseconfig.json) and the sign the client makes from it and its secret, hands the connection
 * its ws id ("connect"), and pushes messages ("push_message" with an action) to the connections signed with the
 * user's token or whose ws id the user uploaded (/user/ws, kept by {@link SdkHandlers}). Point the SDK at it with the system property
 * {@code socket.address} = {@link #address()}.
 */
public class SocketServer extends WebSocketServer {

    private final SdkHandlers sdk;
    private final CountDownLatch started = new CountDownLatch(1);

    private SocketServer(SdkHandlers sdk) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.sdk = sdk;
        setReuseAddr(true);
    }

    public static SocketServer start(SdkHandlers sdk) throws InterruptedException {
        SocketServer server = new SocketServer(sdk);
        server.start();
        server.started.await();
        return server;
    }

    public String address() {
        return "127.0.0.1:" + getPort();
    }

    /** Pushes an action with its data to every open connection of the user with this token (signed with it, or its ws id uploaded). */
    public void push(String token, String action, String wsData) {
        JsonObject data = new JsonObject();
        data.addProperty("action", action);
        data.addProperty("wsData", wsData);
        for (WebSocket conn : getConnections()) {
            String[] id = conn.getAttachment();
            if (id != null && (token.equals(id[1]) || token.equals(sdk.wsUser(id[0])))) {
                try {
                    send(conn, "push_message", data);
                } catch (WebsocketNotConnectedException closedMeanwhile) {
                    // a connection the client closed gets nothing
                }
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = new HashMap<>();
        for (String pair : URI.create(handshake.getResourceDescriptor()).getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JsonObject ws;
        try {
            ws = JsonParser.parseString(new String(StandInServer.data("sdk/baseconfig.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("wsConfig");
        } catch (IOException e) {
            conn.close(1011, e.getMessage());
            return;
        }
        String signed = "appkey=" + q.get("appkey") + "&appsecret=" + ws.get("wsAppSecret").getAsString() + "&deviceid="
                + q.get("deviceid") + "&timestamp=" + q.get("timestamp") + "&userid=" + q.get("userid");
        if (!ws.get("wsAppKey").getAsString().equals(q.get("appkey")) || !md5(md5(signed).substring(8, 24)).equals(q.get("sign"))) {
            conn.close(1008, "bad sign");
            return;
        }
        String wsId = UUID.randomUUID().toString();
        conn.setAttachment(new String[]{wsId, q.get("userid")});
        JsonObject data = new JsonObject();
        data.addProperty("ws_id", wsId);
        send(conn, "connect", data);
    }

    private static void send(WebSocket conn, String cmd, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.add("data", data);
        conn.send(ByteBuffer.wrap(message.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Pings need no answer. */
    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
