package com.dalsaria.standard.live.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Counts the SDK requests that failed to reach the server; the full-play screen resets the count
 * when it closes.
 */
public class SwitchBackUpInterceptor implements Interceptor {

    public static int errorRequestTime;

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // Only IOExceptions are counted. An HTTP error status returns normally and is not
            // counted.
            errorRequestTime++;
            // Rethrown so the caller still sees the failure.
            throw e;
        }
    }
}
