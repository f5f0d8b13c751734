/*
 * Fetches a live id, program id and third-party id for a live program from a signed GET endpoint,
 * on a fresh background thread. The caller sets query params and calls queryData; doRequest builds
 * the URL through createUrl, then reports a LiveIdDataBean or an error code with message to the
 * listener.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LiveIdDataBean;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.MD5;
import com.ixraren.protocols.utils.StringSortUtil;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OTTSdkLiveIdReader extends RemoteReader<LiveIdDataBean> {

    public static final String TAG = "OTTSdkLiveIdReader";

    @Override
    public void doRequest() {
        // createUrl ignores its argument, so null is passed; the request is tagged with this
        // reader.
        final Request mRequest = new Request.Builder().get().tag(this).url(createUrl(null)).build();
        // Each call starts a new thread, so listener callbacks arrive on that worker thread, not
        // the caller's.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    // A null response from the trace helper is reported as code 111 instead of
                    // being dereferenced.
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }
                        return;
                    }
                    LogUtils.d(TAG, "issuccess:" + mResponse.isSuccessful());
                    if (mResponse.isSuccessful()) {
                        // The body can be read only once, so the string is kept for both parsing
                        // and the success callback.
                        String mRst = mResponse.body().string();
                        LogUtils.d(TAG, "response success:" + mRst);
                        try {
                            JSONObject s = new JSONObject(mRst);
                            // Only code 1000 counts as success; any other code is passed through
                            // with the server's msg.
                            if (s.getInt("code") == 1000){
                                JSONObject mData = s.getJSONObject("data");
                                LiveIdDataBean bean = new LiveIdDataBean();
                                // optString yields an empty string when a field is absent, so
                                // partial data still succeeds.
                                bean.liveId = mData.optString("live_id");
                                bean.programId = mData.optString("program_id");
                                bean.thirdId = mData.optString("third_id");
                                if (listener != null) {
                                    listener.querySucceed(bean, mRst);
                                }
                            }else{
                              listener.queryFailed(s.getInt("code"), s.getString("msg"),"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.queryFailed(602, "数据解析失败，服务器返回格式有误", "");
                        }
                    } else {
                        listener.queryFailed(402, "网络请求失败", "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.queryFailed(402, "网络请求失败", "");
                }
            }
        }).start();
    }

    @Override
    public String createUrl(String[] args) {
        // Any param that is missing, or every param when mParams is null, falls back to an empty
        // string.
        String channelKey = "", liveProgramId = "", version = "", sourceId = "";
        if (null != mParams) {
            liveProgramId = mParams.containsKey("ottepg_live_program_id") ? mParams.get("ottepg_live_program_id") : "";
            version = mParams.containsKey("ottepg_version") ?  mParams.get("ottepg_version") : "";
            sourceId = mParams.containsKey("ottepg_source_id") ? mParams.get("ottepg_source_id") : "";
            channelKey = mParams.containsKey("ottepg_channel_key") ? mParams.get("ottepg_channel_key") : channelKey;
        }
        // Signature: sorted query params followed by the channel key, hashed with MD5
        String mVerify = StringSortUtil.sortStr(new String[]{"client_id"+sourceId, "version"+version, "live_program_id"+liveProgramId})+channelKey;
        // Format arguments go in the order sourceId, liveProgramId, version, signature, so the
        // placeholders in the configured URL must follow that order; for sourceId 7 the signed
        // piece is client_id7, with no separator.
        String url = String.format(UrlConfig.getLiveIdUrl(), sourceId, liveProgramId, version, MD5.MD5_32(mVerify));
        LogUtils.d(TAG, "ott liveId url=" + url);
        return url;
    }

}
