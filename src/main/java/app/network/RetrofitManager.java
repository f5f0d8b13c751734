/*
 * Enum singleton that builds the app's single ApiService. init wires an OkHttp client, with
 * logging and host routing, into Retrofit. getRequest returns the created service but throws
 * IllegalStateException if init has not run. RequestProvider reaches the service through this
 * class.
 */
package app.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import app.config.EpgConfig;
import app.network.api.ApiService;
import app.network.converter.CustomConverter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public enum RetrofitManager {
    INSTANCE;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * A static field written by init without synchronization; calling init again replaces it with
     * a service on a new client.
     */
    public static ApiService request;

    public ApiService getRequest() {
        if (request == null) {
            throw new IllegalStateException("RetrofitManager not init");
        }
        return request;
    }

    public void init() {
        // BASIC level logs only request and response lines, without headers or bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(this));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Logging is added before host routing, so the logged outgoing request line shows the base
        // URL rather than the rewritten host.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HostRouteInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // 初始化baseUrl
        builder.baseUrl(EpgConfig.getUrlStore().getBaseUrl());
        // 利用RxJava扩展Retrofit
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Response bodies go through CustomConverter rather than a stock Retrofit converter.
        builder.addConverterFactory(CustomConverter.create());
        builder.client(httpClient);
        Retrofit retrofit = builder.build();
        request = retrofit.create(ApiService.class);
    }
}
