/*
 * Routes each line from OkHttp's logging interceptor to Logger2.info. RetrofitManager.init creates
 * it, passing itself as the constructor argument.
 */
package app.network;

import app.live.common.util.Logger2;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final RetrofitManager retrofitManager;

    public HttpLogger(RetrofitManager retrofitManager) {
        this.retrofitManager = retrofitManager;
    }

    @Override
    public void log(String message) {
        Logger2.info(message);
    }
}
