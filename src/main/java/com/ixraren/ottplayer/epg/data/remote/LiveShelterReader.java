/*
 * Fetches shelter data for a content item and reports it as a LiveShelterBean through the
 * inherited listener. The varargs createUrl reads content_id and ver from mParams and passes them
 * to the two-argument createUrl, which fills defaults and formats LIVE_SHELTER_URL. doRequest
 * builds a GET request from that URL and runs it on a new thread, where the data object's height,
 * width, ax and ay are copied into the bean, or failures are mapped to codes.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LiveShelterBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShelterReader extends RemoteReader<LiveShelterBean> {

    public static final String TAG = LiveShelterReader.class.getSimpleName();

    /**
     * A null content id becomes empty and a null version becomes 1; the version comes first in the
     * template, so createUrl(null, null) fills it with 1 and an empty id.
     */
    public String createUrl(String mContentId, String mVer) {
        if (null == mContentId){
            mContentId = "";
        }
        if (null == mVer){
            mVer = "1";
        }
        final String url = String.format(UrlConfig.LIVE_SHELTER_URL, mVer, mContentId);
        LogUtils.d(TAG, "[createUrl] get live shelter url:" + url);
        return url;
    }

    @Override
    public void doRequest() {
        // createUrl(null) matches the varargs overload, not the two-argument one, so the URL comes
        // from mParams; it is built twice, once for error reports and once for the request, and
        // each build logs it.
        final String url = createUrl(null);
        final Request request = new Request.Builder().get().tag(this).url(createUrl(null)).build();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client,request);
                    LogUtils.d(TAG, "issuccess:" + mResponse.isSuccessful());
                    if (mResponse.isSuccessful()) {
                        long start = System.currentTimeMillis();
                        try {
                            JSONObject jsonCompleteData = new JSONObject(mResponse.body().string());
                            JSONObject jsonData = null;
                            LiveShelterBean shelterBean = null;
                            // optString returns empty for a missing data key, so without data the
                            // bean stays null and querySucceed is still called with null; a data
                            // value that is not a JSON object makes getJSONObject throw into the
                            // JSONException handler.
                            if (!TextUtils.isEmpty(jsonCompleteData.optString("data"))) {
                                jsonData = jsonCompleteData.getJSONObject("data");
                                shelterBean = new LiveShelterBean();
                                // optDouble yields NaN for a missing or non-numeric field, so any
                                // of the four values may be NaN.
                                shelterBean.ah = jsonData.optDouble("height");
                                shelterBean.aW = jsonData.optDouble("width");
                                shelterBean.ax = jsonData.optDouble("ax");
                                shelterBean.ay = jsonData.optDouble("ay");
                            }
                            long end = System.currentTimeMillis();

                            //回调
                            if (listener != null) {
                                listener.querySucceed(shelterBean, mResponse.body().toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            //异常
                            if (listener != null) {
                                listener.queryFailed(ApiError.getExceptionCode(e), "数据异常", url);
                            }
                            return;
                        }
                    } else {
                        if (listener != null) {
                            // Non-2xx replies report the HTTP status as the code.
                            listener.queryFailed(mResponse.code(), "服务器响应异常", url);
                        }
                        return;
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
                    LogUtils.e(TAG, e.toString());
                    //异常
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据解析异常", url);
                    }
                    return;

                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    //异常
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据异常", url);
                    }
                    return;
                } finally {
                    // Runs after each return above as well, closing the body whether or not it was
                    // read.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }


        };
        new Thread(mRunnable).start();
    }

    @Override
    public String createUrl(String... args) {
        String vid = null;
        String ver = null;
        if (mParams != null && mParams.containsKey("content_id")) {
            vid = mParams.get("content_id");
        }
        if (mParams != null && mParams.containsKey("ver")) {
            ver = mParams.get("ver");
        }
        return createUrl(vid, ver);
    }

}
