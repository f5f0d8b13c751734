package app.m3u8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hls.QualityLevel;

import com.torletro.utils.http.HostSetting;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loopback proxy against a local origin: playlist rewrite, segment pass-through (plain and AES-128), file ranges, /m, stop. */
@RunWith(RobolectricTestRunner.class)
public class LoopbackProxyTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] IV = "fedcba9876543210".getBytes();

    /**
     * One shared proxy instance across tests, which is why stopAll stops it after each one.
     */
    private final BellaNo proxy = BellaNo.InstanceHolder.INSTANCE;
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer origin;
    private String base;
    private byte[] seg0;

    @Before
    public void startOrigin() throws Exception {
        origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            // A length of -1 tells HttpServer to send no body, used for the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        origin.start();
        base = "http://127.0.0.1:" + origin.getAddress().getPort();
        // Four 188-byte transport stream packets, each starting with the 0x47 sync byte, the other
        // bytes filled with the low bits of their index.
        seg0 = new byte[4 * 188];
        for (int i = 0; i < seg0.length; i++) seg0[i] = (byte) (i % 188 == 0 ? 0x47 : i);
        String segments = "#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n";
        String head = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n";
        files.put("/v/index.m3u8", (head + segments).getBytes());
        files.put("/v/seg0.ts", seg0);
        files.put("/e/index.m3u8", (head + "#EXT-X-KEY:METHOD=AES-128,IV=0x66656463626139383736353433323130,URI=\""
                + base + "/e/key\"\n" + segments).getBytes());
        files.put("/e/key", KEY);
        // PKCS5 padding grows the 752-byte segment to 768 bytes, and the test expects the proxy's
        // output to have that padding removed.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        files.put("/e/seg0.ts", cipher.doFinal(seg0));
    }

    @After
    public void stopAll() {
        proxy.stop();
        origin.stop(0);
    }

    @Test
    public void playlistIsRewrittenToTheProxysSegmentsWhichPassThrough() throws Exception {
        // The returned URL is on the proxy's own port and carries the origin playlist in the
        // m3u8Url query.
        String url = proxy.createProxyUrl(base + "/v/index.m3u8", QualityLevel.RAWithLow, false, 0, true);
        String local = "http://127.0.0.1:" + proxy.server.getPort();
        assertTrue(url, url.startsWith(local + "/proxy.m3u8?m3u8Url="));

        String playlist = new String(get(url, null, 200));
        assertTrue(playlist, playlist.startsWith("#EXTM3U\n"));
        // The origin declares a target duration of 2, but the rewritten playlist must read 3.
        assertTrue(playlist, playlist.contains("#EXT-X-TARGETDURATION:3\n"));
        // Relative segment names become absolute proxy URLs numbered by sequence, so seg0.ts
        // becomes 0.ts?seqId=0.
        assertTrue(playlist, playlist.contains(local + "/0.ts?seqId=0\n") && playlist.contains(local + "/1.ts?seqId=1\n"));
        assertArrayEquals(seg0, get(local + "/0.ts?seqId=0", null, 200));
    }

    @Test
    public void playSessionGetsTheChannelsPlaylistFromTheEpgAtTheServerSetting() throws Exception {
        String play = "{\"MainDomain\":\"" + base.substring(7) + "\",\"Path\":\"v/index.m3u8?pt=1\",\"ResultCode\":0,\"ResultDesc\":\"\"}";
        // The origin serves the play answer Base64-encoded at /api/Play.
        files.put("/api/Play", Base64.getEncoder().encode(play.getBytes()));
        System.setProperty(HostSetting.PROPERTY, base.substring(7));
        try {
            // With only the server setting given, getPlayUrl must reach the origin's /api/Play and
            // return a proxy URL keyed by channel id.
            String url = m3u8.player.BellaNo.getPlayUrl(null, "o1", "c1", 0, 0);
            assertTrue(url, url.contains("/proxy.m3u8?m3u8Url=channelId"));
            String playlist = new String(get(url, null, 200));
            assertTrue(playlist, playlist.contains(":" + proxy.server.getPort() + "/0.ts?seqId=0\n"));
        } finally {
            // Run in finally so the session and the host property don't leak into other tests.
            m3u8.player.BellaNo.stop();
            System.clearProperty(HostSetting.PROPERTY);
        }
    }

    @Test
    public void aesSegmentIsDecryptedWithThePlaylistsKey() throws Exception {
        String url = proxy.createProxyUrl(base + "/e/index.m3u8", QualityLevel.RAWithLow, false, 0, true);
        get(url, null, 200);
        assertArrayEquals(seg0, get("http://127.0.0.1:" + proxy.server.getPort() + "/0.ts?seqId=0", null, 200));
    }

    @Test
    public void fileRangeGets206AndItsBytes() throws Exception {
        File file = File.createTempFile("proxy", ".ts");
        file.deleteOnExit();
        Files.write(file.toPath(), seg0);
        String url = proxy.createProxyUrl("file://" + file.getPath(), QualityLevel.RAWithLow, false, 0, false);
        // Ranges are inclusive, so bytes=10-19 gives ten bytes, 10 through 19; the open range from
        // 700 gives the last 52 of 752 bytes.
        assertArrayEquals(Arrays.copyOfRange(seg0, 10, 20), get(url, "bytes=10-19", 206));
        assertArrayEquals(Arrays.copyOfRange(seg0, 700, seg0.length), get(url, "bytes=700-", 206));
    }

    @Test
    public void answersMAndStopFreesThePort() throws Exception {
        // A file URL that does not exist is still enough to start the proxy server.
        proxy.createProxyUrl("file:///none", QualityLevel.RAWithLow, false, 0, false);
        int port = proxy.server.getPort();
        assertEquals(ProxyConfig.unavailableText, new String(get("http://127.0.0.1:" + port + "/m", null, 200)));

        proxy.stop();
        assertFalse(proxy.server.isRunning());
        // Binding the same port again succeeds only if stop released it; otherwise this line
        // throws.
        new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1")).close();
    }

    /**
     * Opens a connection with an optional Range header, asserts the status code and returns the
     * whole body.
     */
    private static byte[] get(String url, String range, int code) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) connection.setRequestProperty("Range", range);
        assertEquals(code, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
