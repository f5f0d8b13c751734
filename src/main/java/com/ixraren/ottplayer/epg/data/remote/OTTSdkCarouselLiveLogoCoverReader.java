/*
 * Fetches a logo-cover result for a live channel from a remote endpoint and hands the outcome to
 * the inherited listener. `doRequest` calls `createUrl`, which reads the channel id and image code
 * from `mParams`, formats the URL and also rebuilds the shared `headers` field. The GET request is
 * then run on a new background thread. That thread maps each outcome to exactly one `querySucceed`
 * or `queryFailed` callback: transport errors, HTTP failures, an "err" key in the JSON, parse
 * errors and a missing logo cover each get their own failure path.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LogoCoverResultBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader whose type parameter fixes the bean that a success callback carries.
 */
public class OTTSdkCarouselLiveLogoCoverReader extends RemoteReader<LogoCoverResultBean> {
    public static final String TAG = "OTTSdkCarouselLiveLogoCoverReader";
    /**
     * Stays null until `setHeaders` runs and is rebuilt on every `createUrl` call, so the request
     * reflects the most recent build.
     */
    public Headers headers;
    public Gson gson = new Gson();

    /**
     * Falls back to an empty header set, so building a request before `createUrl` has run still
     * works, just without the channel header.
     */
    private Headers getHeaders() {
        return headers == null ? new Headers.Builder().build() : headers;
    }

    /**
     * Replaces the whole header set with the single ssgw-channel entry rather than appending to
     * earlier headers.
     */
    private void setHeaders() {
        Headers.Builder headersBulider = new Headers.Builder();
        headersBulider.add("ssgw-channel", "ott.live");
        headers = headersBulider.build();
    }

    /**
     * The params argument is ignored and values come only from `mParams`. For example,
     * {ottepg_program_id: "c1", ott_sdk_image_code: "p9"} passes "c1" and "p9" to the template in
     * that order.
     */
    @Override
    public String createUrl(String[] params) {
        String channelId = null;
        String picCode = null;
        if (mParams != null) {
            if (mParams.containsKey("ottepg_program_id")) {
                channelId = mParams.get("ottepg_program_id");
            }
            if (mParams.containsKey("ott_sdk_image_code")) {
                picCode = mParams.get("ott_sdk_image_code");
            }
        }
        // Missing or empty values become empty strings, so the format template never receives
        // null.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }
        if (TextUtils.isEmpty(picCode)) {
            picCode = "";
        }

        // Headers are produced as a side effect here, so `getHeaders` only returns the channel
        // header after this method has run.
        setHeaders();
        final String url = String.format(UrlConfig.getOttSdkLogoCover(), channelId, picCode);
        LogUtils.d(TAG, "[createUrl] get OTTSdkCarouselLiveLogoCoverReader url:" + url);
        return url;
    }

    @Override
    public void doRequest() {
        LogUtils.d(TAG, "[OTTSdkCarouselLiveLogoCoverReader][doGetData]");
        // Must run before the request builder line because it both yields the URL and fills
        // `headers`.
        final String url = createUrl(null);
        final Request mRequest = new Request.Builder().get().tag(this).url(url).headers(getHeaders()).build();
        LogUtils.d(TAG, "mRequest headers is " + mRequest.headers().toString());
        // Every call starts its own thread, so listener callbacks arrive on that thread, not on
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // `mResponse` is a field rather than a local, so the finally block can close
                    // it whichever path exits.
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111,
                                    "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                        }
                        return;
                    }
                    // The body is read once, before the status check, so its text can be logged
                    // even for failed responses.
                    final String dataString = mResponse.body().string();
                    LogUtils.d(TAG, "mResponse.body().string() is " + dataString);
                    if (!mResponse.isSuccessful()) {
                        // 请求失败
                        if (listener != null) {
                            LogUtils.d(TAG, "callback fail because response fail");
                            // Passes the raw HTTP status as the failure code with an empty
                            // message.
                            listener.queryFailed(mResponse.code(), "", url);
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(dataString);
                        // A body such as {"err":"bad"} reports 135 with "bad". If an "_attributes"
                        // object is also present, its JSON text is sent instead of the err string.
                        if (jsonObj.has("err")) {
                            if (listener != null) {
                                if (jsonObj.has("err") && jsonObj.optJSONObject("_attributes") != null) {
                                    listener.queryFailed(135, jsonObj.optJSONObject("_attributes").toString(), url);
                                } else {
                                    listener.queryFailed(135, jsonObj.optString("err"), url);
                                }
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object, so Gson is never tried on
                        // it.
                        listener.queryFailed(103, "\u6570\u636e\u89e3\u6790\u5f02\u5e38", url);
                        e.printStackTrace();
                        return;
                    }
                    Type type = new TypeToken<LogoCoverResultBean>() {
                    }.getType();
                    // Parses the same already-read text again, this time into the bean.
                    LogoCoverResultBean bean = gson.fromJson(dataString, type);
                    // Success requires both a parsed bean and a non-null logo cover. Anything else
                    // reports 135.
                    if (bean != null && bean.getLogoCover() != null) {
                        if (listener != null) {
                            listener.querySucceed(bean, mResponse.body().toString());
                        }
                    } else {
                        if (listener != null) {
                            listener.queryFailed(135,
                                    "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u6216\u8005\u5f02\u5e38", url);
                        }
                    }
                } catch (SocketException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", url);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", url);
                    }
                } catch (UnknownHostException e) {
                    // This catch sits before the `IOException` catch, so a DNS failure keeps its
                    // own code 114 instead of falling into the general one.
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(114,
                                "\u7f51\u7edc\u73af\u5883\u5f02\u5e38", url);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        // Covers other I/O failures, including an error while reading the body
                        // text, with code 125.
                        LogUtils.e(TAG, "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: " + e.toString() + "]");
                        listener.queryFailed(125, "\u83b7\u53d6\u8be6\u60c5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", url);
                    }
                } catch (JsonSyntaxException e) {
                    // 数据解析错误
                    if (listener != null) {
                        // Gson throws this unchecked exception for malformed input, so it needs
                        // its own catch to report 137.
                        LogUtils.e(TAG, "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: " + e.toString() + "]");
                        listener.queryFailed(137, "\u6570\u636e\u89e3\u6790\u5f02\u5e38", url);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: " + e.toString() + "]");
                        // Anything not caught above gets a code computed from the exception by
                        // `ApiError`.
                        listener.queryFailed(ApiError.getExceptionCode(e), "\u6570\u636e\u5f02\u5e38", url);
                    }
                } finally {
                    // Runs on every exit once a response exists, including the early returns, so
                    // the body is always released.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        }).start();
    }
}
