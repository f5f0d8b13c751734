/*
 * Single-attempt GET that reads the whole response body into memory. Unlike HttpRequester.request,
 * it does no host rotation, retry, gzip handling or connection tracking. Status codes of 400 or
 * more throw HttpCodeException, and other failures are logged and wrapped in a plain Exception.
 * Checked exceptions escape fetch through sneakyThrow even though fetch declares none.
 */
package app.bellano.server;

import app.error.HttpCodeException;
import app.hls.DownloadResult;
import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SimpleHttpFetcher {

    /**
     * Default-manager TLS context, installed on HTTPS connections only when ProxyConfig.allowCache
     * is false; it stays null if creation failed.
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
     * timeout, in milliseconds, applies to both connecting and reading. length is the
     * Content-Length, or -1 when the server does not send one.
     */
    public DownloadResult fetch(String url, int timeout) {
        try {
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "requesting url: %s, timeout: %d", url, timeout));

            DownloadResult result = new DownloadResult();

            InputStream stream = null;
            long length = 0;
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(url).openConnection();

                if (connection instanceof HttpsURLConnection && !ProxyConfig.allowCache) {
                    HttpsURLConnection teeConnection = (HttpsURLConnection) connection;
                    teeConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                }

                connection.setRequestMethod("GET");
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setInstanceFollowRedirects(true);
                connection.addRequestProperty("User-Agent", ProxyConfig.proxyTag);

                connection.setDoOutput(false);

                int code = connection.getResponseCode();

                if (code < 400) {
                    length = connection.getContentLength();
                    stream = connection.getInputStream();
                } else {
                    String message = String.format(Locale.US, "http request return exception code: %d, url: %s", code, url);
                    M3u8Util.logError("m3u8_err_http", String.valueOf(code));
                    throw new HttpCodeException(code, message);
                }
            } catch (HttpCodeException condeException) {
                throw condeException;
            } catch (Exception exception) {
                M3u8Util.logError("m3u8", String.format(Locale.US, "http request return error: %s, url: %s", exception.toString(), url));
                throw new Exception(exception);
            }

            result.stream = stream;
            result.length = length;
            // Reading consumes the stream, so result.stream is already at its end when returned.
            result.data = M3u8Util.readBytes(result.stream);
            result.url = M3u8Util.bytesToUtf8(result.data);

            M3u8Util.logDebug("m3u8", String.format(Locale.US, "requested url: %s", url));
            return result;
        } catch (Throwable throwable) {
            // fetch declares no checked exceptions, so failures pass through unchanged
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
