/*
 * Static helpers that send HTTP GET and POST requests through HttpUtils and return the string from
 * getResString, or null once an IOException has been logged. The GET overloads all end in the
 * header-map variant, which adds a User-Agent header only when one is given. getRedirectUrl sends
 * a GET and reports the URL of the final request OkHttp made, falling back to the input URL on
 * failure. getDeviceUserAgent escapes the system http.agent property so it can be sent as a
 * header.
 */
package com.torletro.utils.http;

import android.text.TextUtils;

import com.torletro.utils.log.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class TinyHttpClient {

    public static String get(String url, String userAgent) {

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userAgent)) {
            map.put("User-Agent", userAgent);
        }
        return get(url, map);
    }

    public static String get(String url) {
        // An empty agent leaves the map empty, so no User-Agent header is sent.
        return get(url, "");
    }

    public static String get(String url, Map<String, String> headers) {
        try {
            return HttpUtils.get().url(url).headers(headers).build().getResString();
        } catch (IOException e) {
            Log.t(e);
        }
        return null;
    }

    public static String post(String url, String content, Map<String, String> headers) {

        try {
            return HttpUtils.post(content).url(url).headers(headers).build().getResString();
        } catch (IOException e) {
            Log.t(e);
        }
        return null;
    }

    public static String getRedirectUrl(String shortUrl, String userAgent) {

        Response response = null;
        String destUrl = shortUrl;
        try {
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = getDeviceUserAgent();
            }
            response = HttpUtils.get().url(shortUrl).addHeader("User-Agent", userAgent).build().execute();
            destUrl = response.request().url().toString();
        } catch (IOException e) {
            Log.t(e);
        } finally {
            // Runs on success and on failure; response is still null if execute itself threw.
            HttpUtils.close(response);
        }

        return destUrl;
    }

    static public String getDeviceUserAgent() {

        String raw = System.getProperty("http.agent");
        StringBuilder sb = new StringBuilder();
        int len = raw.length();
        for (int i = 0; i < len; i++) {
            char c = raw.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
