/*
 * Entry point for HTTP work. It holds a shared OkHttpClient and Gson, creating defaults lazily
 * when init was not called or passed null. It hands out GET and POST builders whose build() yields
 * a RequestCall, which then uses getClient to execute, getGson to parse responses, and runInIo to
 * move work onto RxJava's IO scheduler. postJson serializes with SerializableUtils' Gson, while
 * responses are parsed with getGson, so the two can be configured differently.
 */
package com.torletro.utils.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torletro.utils.log.Log;
import com.torletro.utils.serialize.SerializableUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpUtils {
    /**
     * 每次新建一个client 太消耗资源了，最好不要
     */
    public static OkHttpClient sClient;
    public static Gson sGson;

    /**
     * 表单提交的Content Type，即Content-Type 为 "application/x-www-form-urlencoded"
     */
    public static final MediaType FORM_CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");

    /**
     * JSON提交的Content Type，即Content-Type 为 "application/json"
     */
    public static final MediaType JSON_CONTENT_TYPE = MediaType.get("application/json");

    /**
     * 初始化OkHttpClient和gson，如果没有初始化，默认会创建OkHttpClient和Gson对象
     */
    public static void init(OkHttpClient client, Gson gson) {
        // Replaces both shared instances; a null for either makes the next getter build its
        // default.
        sClient = client;
        sGson = gson;
    }

    /**
     * 得到网络请求OkHttpClient，如果没有设置，创建默认的OkHttpClient
     */
    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (HttpUtils.class) {
                if (sClient == null) {
                    // Default client: 10-second connect and read timeouts, with TLS from
                    // HttpsParams built on the platform trust manager.
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .sslSocketFactory(HttpsParams.getDefFactory(), HttpsParams.getDefTrustManager())
                            .build();
                }
            }
        }

        return sClient;
    }

    public static Gson getGson() {
        if (sGson == null) {
            sGson = new GsonBuilder().create();
        }

        return sGson;
    }

    /**
     * 执行一个GET请求的builder
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * 执行一个表单post请求的builder
     *
     * @param formJsonStr 表单数据字符串，如"username=abc&password=123"
     */
    public static PostBuilder post(String formJsonStr) {
        // The string is sent as-is, so the caller must URL-encode the form fields.
        return new PostBuilder(FORM_CONTENT_TYPE, formJsonStr);
    }

    /**
     * 执行一个json post请求的builder
     *
     * @param obj json对象
     */
    public static PostBuilder postJson(Object obj) {
        String str = SerializableUtils.getGson().toJson(obj);
        return new PostBuilder(JSON_CONTENT_TYPE, str);
    }

    /**
     * 执行一个json post请求的builder
     *
     * @param jsonStr json字符串
     */
    public static PostBuilder postJsonStr(String jsonStr) {
        return new PostBuilder(JSON_CONTENT_TYPE, jsonStr);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.t(e);
            }
        }
    }

    public static void runInIo(Runnable runnable) {
        // Queues the runnable on RxJava's IO thread pool and returns without waiting for it.
        Schedulers.io().scheduleDirect(runnable);
    }
}
