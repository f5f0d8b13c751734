/*
 * Fetches the carousel channel list for one source and channel key with a signed HTTP GET, parses
 * the JSON reply with Gson into OTTCarouselChannelListBean, and reports the outcome through the
 * inherited listener. doRequest builds the request, and createUrl rebuilds the signature headers
 * as a side effect before getHeaders reads them through the shared headers field. The network
 * call, parsing and all callbacks run on a new background thread. On success, the current category
 * and channel positions are marked in the bean, taken from the request params or else from saved
 * preferences.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.protocols.utils.apache.common.codec.digest.HmacUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;

public class OTTSdkCarouselChannelListReader extends RemoteReader<OTTCarouselChannelListBean> {
    public static final String TAG = "OTTSdkCarouselChannelListReader";
    public Gson gson = new Gson();
    /**
     * Written only by setHeaders and read by getHeaders, so it holds whatever headers the most
     * recent createUrl call produced.
     */
    public Headers headers;

    /**
     * Ignores its array argument and reads the source id and channel key from mParams. It
     * regenerates the headers each time it is called, so every URL gets a fresh timestamp and
     * signature.
     */
    @Override
    public String createUrl(String[] portalId_group_pageId) {
        String source = null;
        String key = null;
        if (mParams != null) {
            source = (String) mParams.get("ottepg_source_id");
            key = (String) mParams.get("ottepg_channel_key");
        }
        setHeaders(source, key);

        return createUrl(source, key);
    }

    /**
     * Fills the UrlConfig template with the source id first and the channel key second.
     */
    private String createUrl(String sourceid, String channelkey) {
        String url = String.format(UrlConfig.getOttSdkChannelList(), sourceid, channelkey);
        LogUtils.d(TAG, "ott carouse url=" + url);
        return url;
    }

    /**
     * Falls back to an empty header set when createUrl has not run yet.
     */
    private Headers getHeaders() {
        if (headers == null) {
            Headers.Builder mHeadersBuilder = new Headers.Builder();
            return mHeadersBuilder.build();
        }
        return headers;
    }

    /**
     * Produces the three ssgw headers. The signature covers the channel key, source, channel and
     * timestamp, so all four must match what the server recomputes.
     */
    private void setHeaders(String source, String key) {
        Headers.Builder mHeadersBuilder = new Headers.Builder();

        // Both values stay empty strings when mParams is null or lacks the key, and the empty
        // ssgw-sign then serves as the HMAC key.
        String ssgw_channel = "";
        String _sign = "";
        if (mParams != null) {
            if (mParams.containsKey("ssgw-channel")) {
                ssgw_channel = (String) mParams.get("ssgw-channel");
            }
            if (mParams.containsKey("ssgw-sign")) {
                _sign = (String) mParams.get("ssgw-sign");
            }
        }
        // Milliseconds since the epoch. This one value is used both in the signed string and in
        // the ssgw-timestamp header, so the two always agree.
        String timestampe = String.valueOf(System.currentTimeMillis());
        // Fields are joined as name then value in a fixed order: key "k1", source "s1" and channel
        // "c" with timestamp T give "channelKeyk1sources1ssgw-channelcssgw-timestampT".
        String ssgw_sign_string = "channelKey" + key
                + "source" + source
                + "ssgw-channel" + ssgw_channel
                + "ssgw-timestamp" + timestampe;
        LogUtils.d(TAG, "OTTSdkCarouselChannelListReader ssgw_sign_string =  " + ssgw_sign_string);
        String ssgw_sign = ssgw_sign_string;

        try {
            // Hex HMAC-SHA1 of the joined string, keyed with the ssgw-sign param value.
            ssgw_sign = HmacUtils.hmacSha1Hex(_sign, ssgw_sign_string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHeadersBuilder.add("ssgw-channel", ssgw_channel);
        mHeadersBuilder.add("ssgw-timestamp", timestampe);
        mHeadersBuilder.add("ssgw-sign", ssgw_sign);
        LogUtils.d(TAG, "OTTSdkCarouselChannelListReader sign after encrypt is " + ssgw_sign);
        headers = mHeadersBuilder.build();
    }

    /**
     * createUrl is evaluated inside url() before getHeaders() runs in the builder chain, which is
     * why the request carries the headers just built for this call.
     */
    @Override
    public void doRequest() {
        final Request mRequest = new Request.Builder()
                .get().tag(this)
                .url(createUrl((String[]) null))
                .headers(getHeaders())
                .build();
        LogUtils.d(TAG, "OTTSdkCarouselChannelListReader mRequest headers is " + mRequest.headers().toString());
        // Listener callbacks are invoked on this worker thread, not the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is kept in the inherited mResponse field so the finally block
                    // can close its body.
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }
                        return;
                    }
                    if (mResponse.isSuccessful()) {
                        Type type = new TypeToken<OTTCarouselChannelListBean>() {
                        }.getType();
                        String body = mResponse.body().string();
                        LogUtils.d(TAG, "OTTSdkCarouselChannelListReader mResponse.body().string() is " + body);

                        OTTCarouselChannelListBean ottCarouselChannelListBean = gson.fromJson(body, type);
                        // A reply that parses to null or has no data object is reported as code
                        // 126.
                        if (ottCarouselChannelListBean == null || ottCarouselChannelListBean.getData() == null) {
                            if (listener != null) {
                                listener.queryFailed(126, "接口返回数据为空或者异常", null);
                            }
                            return;
                        }

                        if (listener != null) {
                            // An empty category list is reported as code 136 instead of success.
                            if (ottCarouselChannelListBean.getData().getList().size() > 0) {

                                //设置当前节目单在列表中的位置
                                String ottepgCategoryId = mParams.get("ottepg_category_id");
                                // The saved category preference is used only when the request
                                // gives no category id.
                                if (TextUtils.isEmpty(ottepgCategoryId)) {
                                    ottepgCategoryId = SettingPreferenceUtils.getOttepgCategoryReference();
                                }
                                // -1 means no category to match. A non-numeric id makes parseInt
                                // throw, which the generic Exception handler reports.
                                int categoryId = -1;
                                if (!TextUtils.isEmpty(ottepgCategoryId)) {
                                    categoryId = Integer.parseInt(ottepgCategoryId);
                                }

                                if (categoryId != -1) {
                                    // Stops at the first match: category ids 5, 7, 9 with a wanted
                                    // id of 7 set the position to 1. Without a match, the position
                                    // is left unset.
                                    for (int i = 0; i < ottCarouselChannelListBean.getData().getList().size(); i++) {
                                        OTTCarouselChannelListBean.DataBean.CategoryBean categoryBean = ottCarouselChannelListBean.getData().getList().get(i);
                                        if (categoryBean.getCategory_id() == categoryId) {
                                            ottCarouselChannelListBean.getData().setCurrentCategoryPosition(i);
                                            break;
                                        }
                                    }
                                }

                                //设置当前频道在列表中的位置
                                String ottepgChannelId = mParams.get("ottepg_channel_id");
                                // Same fallback as for the category: the saved channel preference
                                // is used only when the params carry no channel id.
                                if (TextUtils.isEmpty(ottepgChannelId)) {
                                    ottepgChannelId = SettingPreferenceUtils.getOttepgChannelReference();
                                }

                                if (!TextUtils.isEmpty(ottepgChannelId)) {
                                    int channelId = Integer.parseInt(ottepgChannelId);
                                    // Only the channels of getCurrentCategory are searched, so
                                    // this depends on the category position chosen above.
                                    List<OTTCarouselChannelListBean.DataBean.CategoryBean.ListBean> list_channel = ottCarouselChannelListBean.getData().getCurrentCategory().getList_channel();
                                    for (int i = 0; i < list_channel.size(); i++) {
                                        OTTCarouselChannelListBean.DataBean.CategoryBean.ListBean channelBean = list_channel.get(i);
                                        if (channelBean.getChannel_id() == channelId) {
                                            ottCarouselChannelListBean.getData().getCurrentCategory().setCurrentChannelPos(i);
                                            break;
                                        }
                                    }
                                }
                                // Reached for any non-empty list, whether or not a category or
                                // channel match was found.
                                listener.querySucceed(ottCarouselChannelListBean, mResponse.body().toString());

                            } else {
                                listener.queryFailed(136, "轮播节目单数据非法，或者已经下线", null);
                            }
                        }
                    } else if (listener != null) {
                        LogUtils.e(TAG, "callback fail because queryFailed:" + mResponse.toString());
                        listener.queryFailed(mResponse.code(), "服务器响应异常", null);
                    }
                } catch (SocketException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "网络连接异常", null);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "网络连接异常", null);
                    }
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(114, "网络环境异常", null);
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据解析错误", null);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据异常", null);
                    }
                } finally {
                    // Closes the body on every path that received a response, including after a
                    // failed parse.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        }).start();
    }
}
