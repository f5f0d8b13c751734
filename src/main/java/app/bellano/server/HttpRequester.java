/*
 * Performs HTTP requests with host rotation, retries and gzip decoding, and returns a
 * DownloadResult holding either an open stream or the fully read body. request does the work. It
 * rotates the host through ProxyConfig and can swap in a replacement host. Network failures are
 * retried, with the host rotated on each retry, while HTTP error codes are rethrown at once. Each
 * open connection is registered in the shared activeConnections list under connectionLock, so
 * releaseRequests can disconnect them from another thread. The four wrappers fix the method, a
 * zero start offset and whether the body is read.
 */
package app.bellano.server;

import android.net.Uri;

import app.error.HttpCodeException;
import app.hls.DownloadResult;
import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpRequester {

    /**
     * Guards activeConnections; every add, remove and iteration of that list happens inside this
     * monitor.
     */
    public static final Object connectionLock = new Object();
    public static List<HttpURLConnection> activeConnections = new ArrayList<>();
    /**
     * TLS context built with the default key and trust managers; it stays null if creation fails.
     */
    public static SSLContext sslContext;

    static
    {
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            M3u8Util.logDebug("m3u8", "init ssl context failure: " + e.toString());
        }
    }

    /**
     * GET from offset 0 that leaves the body unread, so the caller reads and closes result.stream.
     */
    public static DownloadResult fetch(String url, int timeout, int retry) throws Exception {
        return request("GET", url, null, timeout, retry, 0, false);
    }

    /**
     * Disconnects every connection currently registered and empties the list, which cuts off
     * transfers that are in progress on other threads.
     */
    public static void releaseRequests() {
        synchronized (connectionLock) {
            M3u8Util.logDebug("m3u8", "releasing request");
            int count = activeConnections.size();
            for (HttpURLConnection urlConnection : activeConnections) {
                urlConnection.disconnect();
            }
            activeConnections.clear();
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "released request count: %d", count));
        }
    }

    /**
     * start above zero adds a Range header, and readData reads the whole body into data and its
     * UTF-8 text into url. A negative retry is clamped to 0, so there is always at least one
     * attempt.
     */
    public static DownloadResult request(String method, String url, String data, int timeout, int retry, int start, boolean readData) throws Exception {
        url = ProxyConfig.rotateHost(url, false);
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "requesting url: %s, method: %s, start: %d", url, method, start));

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // when a replacement host is available, connect to it and send the original host as a header
        String mask = ClassLock.get();
        if (!M3u8Util.isBlank(mask)) {
            url = url.replaceFirst(host, mask);
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "ip url: %s, host: %s", url, host));
        }

        DownloadResult result = new DownloadResult();

        InputStream stream = null;
        long length = 0;
        HttpURLConnection connection = null;

        retry = retry < 0 ? 0 : retry;
        // times is the attempt count, so retry 2 runs attempts i = 0, 1 and 2.
        for (int i = 0, times = retry + 1; i < times; i++) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                synchronized (connectionLock) {
                    activeConnections.add(connection);
                }

                // The context's socket factory replaces the platform default only when
                // ProxyConfig.allowCache is false.
                if (connection instanceof HttpsURLConnection && !ProxyConfig.allowCache) {
                    HttpsURLConnection teeConnection = (HttpsURLConnection) connection;
                    teeConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                }

                connection.setRequestMethod(method);
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setInstanceFollowRedirects(true);
                connection.addRequestProperty("User-Agent", ProxyConfig.proxyTag);
                if (!M3u8Util.isBlank(mask)) {
                    connection.addRequestProperty("HOST", host);
                }
                // gzip is requested only for paths ending in .m3u8, matched after lowercasing, so
                // ".M3U8" also qualifies.
                if (uri.getPath().toLowerCase().endsWith(".m3u8")) {
                    connection.addRequestProperty("Accept-Encoding", "gzip");
                }
                // start 1024 sends "bytes=1024-", asking for everything from that byte onward.
                if (start > 0) {
                    connection.addRequestProperty("Range", "bytes=" + String.valueOf(start) + "-");
                }

                // postForBytes passes the literal "POST", which this reference comparison matches.
                // data must then be non-null and is encoded with the platform default charset.
                if (method == "POST") {
                    connection.setDoOutput(true);
                    byte[] _data = data.getBytes();
                    connection.getOutputStream().write(_data, 0, _data.length);
                    connection.getOutputStream().flush();
                    connection.getOutputStream().close();
                } else {
                    connection.setDoOutput(false);
                }

                int code = connection.getResponseCode();
                // fromCache is true when the connection's final URL differs from the requested
                // one, compared case-insensitively, as after a followed redirect.
                result.fromCache = !url.equalsIgnoreCase(connection.getURL().toString());

                Map<String, List<String>> head = connection.getHeaderFields();
                // success here only marks a gzip Content-Encoding, which later decides whether the
                // stream is wrapped for decompression.
                if (head.get("Content-Encoding") != null && head.get("Content-Encoding").get(0).equalsIgnoreCase("gzip")) {
                    result.success = true;
                } else {
                    result.success = false;
                }

                // Codes below 400 keep the stream. Codes of 400 or more throw HttpCodeException,
                // which the next catch rethrows so that no retry happens.
                if (code < 400) {
                    length = connection.getContentLength();
                    stream = connection.getInputStream();
                } else {
                    String message = String.format(Locale.US, "http request return exception code(don't try again): %d, url: %s, start: %d", code, url, start);
                    M3u8Util.logError("m3u8_err_http", String.valueOf(code));
                    times = 0;
                    throw new HttpCodeException(code, message);
                }
            } catch (HttpCodeException condeException) {
                throw condeException;
            } catch (Exception exception) {

                // Example with retry 1: a failure at i=0 gives 1 < 2, so the host may rotate and
                // the request is retried after 100 ms. A failure at i=1 gives 2 < 2, which is
                // false, so the exception is wrapped and thrown.
                if ((i + 1) < times) {
                    if (ProxyConfig.hosts.size() > 0) {
                        url = ProxyConfig.rotateHost(url, true);
                        M3u8Util.logWarn("m3u8", "switch url...");
                    }
                    M3u8Util.logWarn("m3u8", String.format(Locale.US, "http request failed, retry(%d)... : %s, url: %s, start: %d", (i + 1), exception.toString(), url, start));
                    Thread.sleep(100);
                    continue;
                }
                String message = String.format(Locale.US, "http request retried %d times, failed yet, %s, url: %s, start: %d", i, exception.toString(), url, start);
                M3u8Util.logError("m3u8", message);
                throw new Exception(exception);
            } finally {
                // every attempt leaves the active list, whether it succeeded or failed
                if (connection != null) {
                    synchronized (connectionLock) {
                        activeConnections.remove(connection);
                    }
                }
            }
            // Reached only after a successful attempt, leaving stream, length and connection from
            // that attempt.
            break;
        }

        // GZIPInputStream reads the gzip header on construction, so a malformed body fails here,
        // outside the retry loop.
        if (result.success) {
            result.stream = new GZIPInputStream(stream);
        } else {
            result.stream = stream;
        }
        result.length = length;

        // The finally block has already removed the connection. It is re-registered while the body
        // is read so that releaseRequests can still interrupt the read.
        if (readData) {
            if (connection != null) synchronized (connectionLock) {
                activeConnections.add(connection);
            }
            // url receives the body decoded as UTF-8, not an address.
            result.data = M3u8Util.readBytes(result.stream);
            result.url = M3u8Util.bytesToUtf8(result.data);
            if (connection != null) synchronized (connectionLock) {
                activeConnections.remove(connection);
            }
        }
        return result;
    }

    /**
     * Returns the response body as UTF-8 text, taken from the result's url field.
     */
    public static String fetchText(String url, int timeout, int retry) throws Exception {
        String result = request("GET", url, null, timeout, retry, 0, true).url;
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "requested url: %s, start: %d", url, 0));
        return result;
    }

    /**
     * Sends data as a POST body and returns the raw response bytes.
     */
    public static byte[] postForBytes(String url, String data, int timeout, int retry) throws Exception {
        byte[] dataBytes = request("POST", url, data, timeout, retry, 0, true).data;
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "requested url: %s, start: %d", url, 0));
        return dataBytes;
    }

    /**
     * Like fetch, but the body is already read into data and url.
     */
    public static DownloadResult fetchAndLog(String url, int timeout, int retry) throws Exception {
        DownloadResult result = request("GET", url, null, timeout, retry, 0, true);
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "requested url: %s, start: %d", url, 0));
        return result;
    }
}
