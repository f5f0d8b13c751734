/*
 * Singleton that builds and holds the SDK's OkHttp client and Retrofit instance. The setup order
 * matters: set baseUrl and debug, build a client with createDefaultClient and pass it to
 * setOkHttpClient, then build Retrofit with createRetrofit and pass it to setRetrofit. Only after
 * that can getApiService create service interfaces. The two create methods return new objects
 * without storing them.
 */
package com.dalsaria.standard.live.network.basenet;

import com.dalsaria.standard.live.network.interceptor.SwitchBackUpInterceptor;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.torletro.utils.http.HostSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SDK's one HTTP client. Every request carries the user's token and runs off the calling thread; every address goes through the server setting (HostSetting).
 */
public class HttpRequest {

    /**
     * This is created eagerly at class load, and its fields are public and unsynchronized, so
     * configure it once before any request starts.
     */
    public static final HttpRequest instance = new HttpRequest();

    public String baseUrl;
    public boolean debug;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    public static HttpRequest getInstance() {
        return instance;
    }

    public HttpRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public HttpRequest setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public HttpRequest setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
        return this;
    }

    /**
     * Interceptors run in the order they are added. The first rewrites the url through
     * HostSetting.apply and sets the token header, then SwitchBackUpInterceptor counts IO
     * failures, and logging sees the final request. The token is read on each request, so a new
     * token applies without rebuilding the client.
     */
    public OkHttpClient createDefaultClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // debug is read only here, at build time, so call setDebug before building the client.
        logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(HostSetting.apply(chain.request().url().toString()))
                        .header("token", CommonSpUtil.getToken())
                        .build()))
                .addInterceptor(new SwitchBackUpInterceptor())
                .addInterceptor(logging)
                .build();
    }

    /**
     * Needs baseUrl and okHttpClient set first, and Retrofit rejects a baseUrl that does not end
     * in "/". createAsync makes every call run on OkHttp's own threads, which is why requests
     * leave the calling thread.
     */
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    /**
     * retrofit starts null, so this throws NullPointerException until setRetrofit has been called.
     */
    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }
}
