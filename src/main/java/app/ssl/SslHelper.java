/*
 * Owns the client-certificate TLS context and sends POST requests through it with retries. The
 * static initializer runs initSsl, which Base64-decodes certificate material from LocalKeyParser
 * and has SslContextFactory build the context; a failure is only logged and leaves sslContext
 * null, so fetchWithRetry calls initSsl again before sending. Each open connection is tracked in
 * activeConnections under lock, letting closeConnections disconnect them from any thread.
 */
package app.ssl;

import android.net.Uri;
import android.util.Base64;

import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;
import app.error.HttpCodeException;
import app.bellano.server.ClassLock;

import com.jaldelio.playProxy.ssl.LocalKeyParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SslHelper {

    public static SSLContext sslContext;

    public static final Object lock = new Object();
    /**
     * Connections opened by fetchWithRetry and not yet finished; guarded by lock so
     * closeConnections can reach them from another thread.
     */
    public static List<HttpURLConnection> activeConnections = new ArrayList<HttpURLConnection>();

    static {
        initSsl();
    }

    public static void initSsl() {
        byte[] certificateCA;
        byte[] certificateP12;
        String keyP12;

        LocalKeyParser parser;
        parser = new LocalKeyParser();

        certificateCA = Base64.decode(parser.getCertificateCA(), Base64.DEFAULT);
        certificateP12 = Base64.decode(parser.getCertificateP12(), Base64.DEFAULT);
        keyP12 = parser.getKeyP12();

        try {
            if (SslContextFactory.instance == null) {
                SslContextFactory.instance = new SslContextFactory();
            }
            sslContext = SslContextFactory.instance.createSslContext(certificateP12, keyP12, certificateCA);
            M3u8Util.logDebug("m3u8", "load ssl certificate success");
        } catch (Exception ex) {
            M3u8Util.logDebug("m3u8", "load ssl certificate failure: " + ex.toString());
        }
    }

    public static void closeConnections() {
        synchronized (lock) {
            for (HttpURLConnection conn : activeConnections) {
                // May run while fetchWithRetry is mid-request on another thread; that call's
                // finally block later finds its connection already gone from the cleared list.
                conn.disconnect();
            }
            activeConnections.clear();
        }
    }

    public static byte[] fetchWithRetry(String sourceUrl, String data, int timeoutMs, int retryCount)
        throws Exception {
        if (sslContext == null) {
            initSsl();
        }

        String url = ProxyConfig.rotateHost(sourceUrl, false);
        M3u8Util.logDebug("m3u8", "requesting url: " + url);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        ClassLock.get();
        String ip = null;
        if (!M3u8Util.isBlank(ip)) {
            url = url.replaceFirst(host, ip);
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "ip url: %s, host: %s", url, host));
        }

        // A negative retryCount becomes 0, so there is always at least one attempt; retryCount n
        // allows n + 1 attempts.
        int retry = retryCount < 0 ? 0 : retryCount;

        byte[] bA = null;
        HttpURLConnection conn = null;

        for (int i = 0; i < retry + 1; i++) {
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();

                // close connection at finally block
                synchronized (lock) {
                    activeConnections.add(conn);
                }

                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection https = (HttpsURLConnection) conn;
                    // Only HTTPS connections get the client-certificate context; a plain http URL
                    // is sent without it.
                    https.setSSLSocketFactory(sslContext.getSocketFactory());
                }

                conn.setRequestMethod("POST");
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.addRequestProperty("User-Agent", ProxyConfig.proxyTag);
                if (!M3u8Util.isBlank(ip)) {
                    conn.addRequestProperty("HOST", host);
                }

                conn.setDoOutput(true);
                // getBytes() encodes the body with the platform default charset.
                conn.getOutputStream().write(data.getBytes());
                conn.getOutputStream().flush();
                conn.getOutputStream().close();

                int code = conn.getResponseCode();
                // Below 400 the body is read and the loop ends; 400 or above is final, as the
                // HttpCodeException thrown here is logged and rethrown by the first catch,
                // bypassing the retry branch.
                if (code < 400) {
                    bA = M3u8Util.readBytes(conn.getInputStream());
                    M3u8Util.logDebug("m3u8", "requested url: " + url);
                    break;
                } else {
                    retry = 0;
                    // 不重试的异常
                    throw new HttpCodeException(code, String.format(Locale.US,
                            "https request return exception code(don't try again): %d, url: %s", code, url));
                }
            } catch (HttpCodeException e) {
                M3u8Util.logError("m3u8_err_http", String.valueOf(e.getCode()));
                throw e;
            } catch (Exception e) {
                // With retryCount 2 there are three attempts: failures at i 0 and 1 sleep 100 ms
                // and retry, possibly on a rotated host, while a failure at i 2 is wrapped and
                // thrown.
                if ((i + 1) < (retry + 1)) {
                    if (ProxyConfig.hosts.size() > 0) {
                        // 换地址重试
                        url = ProxyConfig.rotateHost(url, true);
                        M3u8Util.logWarn("m3u8", "switch url...");
                    }

                    M3u8Util.logWarn("m3u8", String.format(Locale.US,
                            "https request failed, retry(%d)... : %s, url: %s", i + 1, e.toString(), url));
                    Thread.sleep(100);
                } else {
                    M3u8Util.logError("m3u8", String.format(Locale.US,
                            "http request retried %d times，failed yet, url: %s", i, url));
                    throw new Exception(e);
                }
            } finally {
                // Runs after every attempt, so each connection is disconnected and dropped from
                // activeConnections before the next opens; on success the body is already in bA.
                if (conn != null) {
                    conn.disconnect();
                    synchronized (lock) {
                        activeConnections.remove(conn);
                    }
                }
            }
        }

        return bA;
    }
}
