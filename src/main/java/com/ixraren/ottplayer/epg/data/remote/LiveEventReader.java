/*
 * Fetches live-event data for a match over HTTP and hands the parsed LiveEventBean, or a numeric
 * error code with a message, to the inherited listener. doRequest first calls createUrl, which
 * reads match_id, appver and channel_id from mParams, formats them into the live-event URL
 * template and, as a side effect, fills the headers field; only after that does it read the
 * headers through getHeaders. The request then runs on a newly started thread, so every listener
 * callback arrives on that thread rather than the caller's. The response body is closed in a
 * finally block whichever path the call takes.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LiveEventBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventReader extends RemoteReader<LiveEventBean>{

    /**
     * Set by setHeaders during createUrl and null until createUrl has run once, which is why
     * getHeaders falls back to an empty set.
     */
    public Headers headers;
    public static final String TAG = LiveEventReader.class.getSimpleName();
    /**
     * One Gson instance per reader, used to map the response text onto LiveEventBean.
     */
    public Gson gson;

    public LiveEventReader() {
        gson = new Gson();
    }

    /**
     * Returns an empty header set instead of null when createUrl has not yet filled headers, so
     * the request builder is never handed null from here.
     */
    private Headers getHeaders() {
        if (headers == null) {
            return new Headers.Builder().build();
        }
        return headers;
    }

    /**
     * Replaces headers on each call with a single ssgw-channel entry of ott.live, discarding
     * whatever was there before.
     */
    private void setHeaders() {
        Headers.Builder build = new Headers.Builder();
        String channel = "ott.live";

        build.add("ssgw-channel", channel);
        this.headers = build.build();
    }

    @Override
    public String createUrl(String ... args) {
        String matchId = null;
        String appver = null;
        String channelId = "";
        if (mParams != null) {
            matchId = mParams.get("match_id");
        }
        // A null mParams yields empty values for app version and channel id.
        appver = mParams != null && mParams.containsKey("appver") ? mParams.get("appver") : "";
        channelId = mParams != null && mParams.containsKey("channel_id") ? mParams.get("channel_id") : "";
        setHeaders();
        // The template receives match id, app version and channel id in that order; an absent
        // match_id stays null, and String.format writes it as the text null.
        String url = String.format(UrlConfig.getLiveEvenUrl(), matchId, appver, channelId);
        LogUtils.d(TAG, "ott LiveEvent url=" + url);
        return url;
    }

    @Override
    public void doRequest() {
        LogUtils.d(TAG, "[LiveEventReader][doGetData]");
        // createUrl has to run before getHeaders on the next line because it is what sets the
        // ssgw-channel header; swapping them would send the first request with no headers.
        final String url = createUrl();
        final Request mRequest = new Request.Builder().get().tag(this).url(url).headers(getHeaders()).build();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client,mRequest);
                    // A null response is reported as code 111 with a null url, while the other
                    // failure paths pass the url.
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }
                        return;
                    }
                    // The body can be read only once, so it is read here before the success check,
                    // and the same text serves the err check, Gson parsing and the success
                    // callback.
                    String strBody = mResponse.body().string();
                    LogUtils.d(TAG, "mResponse.body().string() is " + strBody);
                    if (mResponse.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(strBody);
                            // A top-level err key marks a server-side error even under a
                            // successful HTTP status; the _attributes object text, when present,
                            // is sent instead of the err string, both under code 135.
                            if (json.has("err")) {
                                if (listener != null) {
                                    if (json.has("err") && json.optJSONObject("_attributes") != null){
                                        listener.queryFailed(135, json.optJSONObject("_attributes").toString(), url);
                                    } else {
                                        listener.queryFailed(135, json.optString("err"), url);
                                    }

                                }
                                return;
                            }
                        } catch (JSONException e) {
                            if (listener != null) {
                                listener.queryFailed(103, "数据解析异常", url);
                            }
                            e.printStackTrace();
                            return;
                        }

                        Type mType = new TypeToken<LiveEventBean>() {
                        }.getType();
                        LiveEventBean mBean = gson.fromJson(strBody, mType);
                        // A missing bean or a null list counts as empty data and fails with 135
                        // instead of reaching querySucceed.
                        if (mBean == null || mBean.getData().getList() == null) {
                            if (listener != null) {
                                listener.queryFailed(135, "接口返回数据为空或者异常", url);
                            }
                            return;
                        }
                        if (listener != null) {
                            // Passes the JSON text already read into strBody.
                            listener.querySucceed(mBean, strBody);
                        }
                    } else {
                        if (listener != null) {
                            LogUtils.d(TAG, "callback fail because response fail");
                            // Non-2xx replies pass the HTTP status itself as the code, with an
                            // empty message.
                            listener.queryFailed(mResponse.code(), "", url);
                        }
                    }
                } catch (SocketException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "网络连接异常", url);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "网络连接异常", url);
                    }
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(114, "网络环境异常", url);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "[LiveEventReader][doGetData][log>>Exception: " + e.toString() + "]");
                        listener.queryFailed(125, "获取详情出错，请检查网络", url);
                    }
                } catch (JsonSyntaxException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "[LiveEventReader][doGetData][log>>Exception: " + e.toString() + "]");
                        listener.queryFailed(137, "数据解析异常", url);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "[LiveEventReader][doGetData][log>>Exception: " + e.toString() + "]");
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据异常", url);
                    }
                } finally {
                    // Runs on every exit, including the early returns, so the body is closed once
                    // it has been read or skipped.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        };

        // Each call starts its own thread, and nothing here limits how many requests run at once.
        new Thread(runnable).start();
    }

}
