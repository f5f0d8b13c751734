/*
 * Sends a signed authentication GET request and reports the result through a
 * RemoteDataReaderListener. doAuth checks its ids, setHeaders signs them with HMAC-SHA1 into the
 * shared headers field, and doRequest reads those headers, runs the blocking call on a new thread
 * and parses the reply. So setHeaders must run before doRequest, and all listener callbacks run on
 * that worker thread. A reply whose code is 1000 becomes an AuthBean holding channel, name and a
 * Gson-parsed ConfigBean; other outcomes report code 111, 402, 602 or the server's own code and
 * msg.
 */
package com.ixraren.ottplayer.api.auth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.databean.AuthBean;
import com.ixraren.protocols.databean.ConfigBean;
import com.ixraren.protocols.exception.PlayParameterErrorException;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.apache.common.codec.digest.HmacUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名鉴权申请类
 */
public class Authenticate {
    public static final String TAG = Authenticate.class.getSimpleName();
    /**
     * Receives every outcome of the request on the worker thread.
     */
    public RemoteDataReaderListener<AuthBean> listener;
    /**
     * Written by the worker thread for each request; holds the last response received.
     */
    public Response mResponse;
    /**
     * Static, so one client is shared by every instance.
     */
    public final static OkHttpClient client = CloudyTraceUtil.getOkHttpClient();
    /**
     * Null until setHeaders runs; each doAuth call replaces it.
     */
    public Headers headers;
    public Gson gson = new Gson();

    public Authenticate(RemoteDataReaderListener listener) {
        this.listener = listener;
    }

    private void doRequest(String url) {
        LogUtils.d(TAG, "request url is " + url);
        // The request is tagged with this instance, and uses an empty header set if setHeaders has
        // not run.
        final Request request = new Request.Builder().get().tag(this).url(url).headers(getHeaders()).build();
        LogUtils.d(TAG, "mRequest headers is " + request.headers().toString());
        // The call blocks, and Android rejects network access on the main thread, so it runs on
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client,request);
                    // A null response from the trace helper is reported as a connection failure
                    // with code 111.
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }
                        return;
                    }
                    LogUtils.d(TAG, "issuccess:" + mResponse.isSuccessful());
                    if (mResponse.isSuccessful()) {
                        // body().string() reads the whole body and closes it, so it can be read
                        // only once.
                        String response = mResponse.body().string();
                        LogUtils.d(TAG, "response success:" + response);
                        try {
                            JSONObject responseJSONObject = new JSONObject(response);
                            // A missing or non-numeric code throws JSONException, which is
                            // reported as 602.
                            if (responseJSONObject.getInt("code") == 1000) {
                                JSONObject dataJSONObject = responseJSONObject.getJSONObject("data");

                                // optString gives an empty string when channel or name is missing,
                                // while getString on config throws, leading to 602.
                                String channel = dataJSONObject.optString("channel");
                                String name = dataJSONObject.optString("name");
                                ConfigBean configBean = gson.fromJson(dataJSONObject.getString("config"), ConfigBean.class);

                                AuthBean authBean = new AuthBean();
                                authBean.channel = channel;
                                authBean.name = name;
                                authBean.configBean = configBean;
                                if (listener != null) {
                                    listener.querySucceed(authBean, response);
                                }

                            } else {
                                // Any code other than 1000 is passed on with the server's msg; a
                                // missing msg throws and becomes 602.
                                listener.queryFailed(responseJSONObject.getInt("code"), responseJSONObject.getString("msg"), "");
                            }


                        } catch (JSONException | JsonSyntaxException e) {
                            e.printStackTrace();
                            listener.queryFailed(602,
                                    "数据解析失败，服务器返回格式有误", "");
                        }

                    } else {
                        // A non-2xx HTTP status is reported as 402.
                        listener.queryFailed(402,
                                "网络请求失败", "");
                    }
                } catch (IOException e) {
                    // An IOException from the call or from reading the body is also reported as
                    // 402.
                    e.printStackTrace();
                    listener.queryFailed(402,
                            "网络请求失败", "");
                }
            }
        }).start();

    }

    private Headers getHeaders() {
        if (headers == null) {
            return new Headers.Builder().build();
        }
        return headers;
    }

    /**
     * Signs the fields as a fixed concatenation. For example, channelKey "k", sourceId "s",
     * channel "c" and timestamp "123" give "channelKeyksourcesssgw-channelcssgw-timestamp123",
     * which is then hashed with key.
     */
    private void setHeaders(String sourceId, String channelKey, String channel, String key) { //鉴权sign
        Headers.Builder builder = new Headers.Builder();
        // The same timestamp string goes into both the signed text and the ssgw-timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String content = "channelKey" + channelKey + "source" + sourceId + "ssgw-channel" + channel + "ssgw-timestamp" + timestamp;
        LogUtils.d(TAG, "Authenticate sign is " + content);
        try {
            // If hashing throws, the exception is printed and the unhashed text is sent as
            // ssgw-sign.
            content = HmacUtils.hmacSha1Hex(key, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.add("ssgw-channel", channel);
        builder.add("ssgw-timestamp", timestamp);
        builder.add("ssgw-sign", content);
        LogUtils.d(TAG, "Authenticate sign after encrypt is " + content);

        headers = builder.build();
    }

    /**
     * Throws PlayParameterErrorException on the caller's thread when sourceId or channelKey is
     * empty; channel and key are not checked. It returns at once, and the result arrives later
     * through the listener. sourceId and channelKey fill the URL template's format arguments in
     * that order.
     */
    public void doAuth(String sourceId, String channelKey, String channel, String key) {
        if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(channelKey)) {
            throw new PlayParameterErrorException("sourceId or channelKey can not be empty");
        }
        setHeaders(sourceId, channelKey, channel, key);
        doRequest(String.format(UrlConfig.getOttSdkAuthUrl(), sourceId, channelKey));
    }
}
