/*
 * Fetches a channel's carousel program list over HTTP with signed headers and hands the parsed
 * result, or an error code, to a listener. createUrl reads the source and channel values from
 * mParams and calls setHeaders, which stores signed headers in the headers field. It then formats
 * the URL. doRequest builds its request from createUrl and then getHeaders, so the headers exist
 * before they are read. A background thread runs the call, parseJson flattens the yesterday, today
 * and tomorrow arrays into one list, and entries of type 1 are folded into the wrapper list before
 * the listener is called.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselProgramListBean;
import com.ixraren.protocols.databean.epg.bean.OTTWrapperBean;
import com.ixraren.protocols.databean.epg.bean.SimpleVideoBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.apache.common.codec.digest.HmacUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ott Reader for epg play list
 */
public class OTTSdkCarouseProgramListReader extends RemoteReader<OTTCarouselProgramListBean> {

    public static final String TAG = "OTTSdkCarouseProgramListReader";
    /**
     * The order here fixes the order of the combined list: every yesterday entry comes before
     * every today entry, and those before every tomorrow entry.
     */
    public static final String THREEDAY[] = {"yesterday", "today", "tomorrow"};

    /**
     * Replaced with fresh headers on every createUrl call, each time with a new timestamp.
     */
    public Headers headers;


    /**
     * Returns an empty header set when setHeaders has not run yet, so a request can still be
     * built, just without the ssgw headers.
     */
    private Headers getHeaders() {
        if (headers == null) {
            return (new Headers.Builder()).build();
        }
        return headers;
    }

    /**
     * Returns null only for a null root. A reply without a "data" object still yields a bean, but
     * with null data, which doRequest reports as code 126.
     */
    private OTTCarouselProgramListBean parseJson(JSONObject root) {
        if (root == null)
            return null;

        OTTCarouselProgramListBean bean = new OTTCarouselProgramListBean();
        bean.setSuccess(root.optString("success"));
        bean.setCode(root.optInt("code"));
        bean.setMsg(root.optString("msg"));
        JSONObject dataObj = root.optJSONObject("data");
        if (dataObj != null) {
            OTTCarouselProgramListBean.DataBean dataBean = new OTTCarouselProgramListBean.DataBean();
            // Per-day lengths, used only to size the result list. A missing or empty day leaves 0.
            // For example, yesterday 2, today 5 and tomorrow absent gives sum 7.
            int[] count = new int[3];
            ArrayList<JSONArray> array = new ArrayList(3);
            for (int i = 0; i < THREEDAY.length; i++) {
                JSONArray currArray = dataObj.optJSONArray(THREEDAY[i]);
                if (currArray != null && currArray.length() > 0) {
                    // Absent days are skipped rather than stored as placeholders, so a position in
                    // this list need not match the THREEDAY index.
                    array.add(dataObj.optJSONArray(THREEDAY[i]));
                    count[i] = currArray.length();
                }
            }
            int sum = 0;
            for (int i : count) {
                sum += i;
            }
            List<SimpleVideoBean> list = new ArrayList<>(sum);
            for (JSONArray items : array) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // Array elements that are not objects are dropped, so the list can hold fewer
                    // than sum entries.
                    if (item != null) {
                        SimpleVideoBean bea = new SimpleVideoBean();
                        bea.url = item.optString("third_id");
                        bea.title = item.optString("title");
                        bea.videoType = item.optInt("schdule_class");
                        bea.vt = item.optInt("vt");
                        bea.coverUrl = item.optString("img_h_url");
                        bea.beginTime = item.optString("begin_time");
                        bea.endTime = item.optString("end_time");
                        // Only slots 0 to 6 and 13 are filled here, so the rest stay null. Slot 1
                        // holds the duration in minutes, which doRequest may overwrite when it
                        // groups entries.
                        bea.extra = new String[15];
                        bea.extra[0] = item.optString("id");
                        bea.extra[1] = item.optString("duration_minute");
                        bea.extra[2] = item.optString("duration_second");
                        bea.extra[3] = item.optString("station_id");
                        bea.extra[4] = item.optString("program_id");
                        bea.extra[5] = item.optString("play_day");
                        bea.extra[6] = item.optString("sectionId");
                        bea.extra[13] = item.optString("program_type");
                        list.add(bea);
                    }
                }
            }

            dataBean.setList(list);
            bean.setData(dataBean);
        }

        return bean;
    }


    /**
     * Builds the ssgw-channel, ssgw-timestamp and ssgw-sign headers. The signature is an HMAC-SHA1
     * hex digest keyed by the ssgw-sign value from mParams.
     */
    private void setHeaders(String source, String channelKey, String channelId, String version) {
        Headers.Builder builder = new Headers.Builder();
        String channel = "";
        String signInit = "";
        if (null != mParams) {
            if (mParams.containsKey("ssgw-channel")) {
                channel = mParams.get("ssgw-channel");
            }

            if (mParams.containsKey("ssgw-sign")) {
                signInit = mParams.get("ssgw-sign");
            }
        }

        // One timestamp is used in both the signed string and the ssgw-timestamp header, so the
        // two always carry the same value.
        String ts = String.valueOf(System.currentTimeMillis());
        // Name and value pairs are joined in a fixed order with no separators. A missing mParams
        // key still contributes its name followed by an empty value.
        String ssgw_sign_string = "channelId" + channelId +
                "channelKey" + channelKey +
                "source" + source +
                "ssgw-channel" + channel +
                "ssgw-timestamp" + ts;

        LogUtils.d(TAG, "OTTSdkCarouseProgramListReader ssgw_sign_string =  " + ssgw_sign_string);

        try {
            ssgw_sign_string = HmacUtils.hmacSha1Hex(signInit, ssgw_sign_string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.add("ssgw-channel", channel)
                .add("ssgw-timestamp", ts)
                .add("ssgw-sign", ssgw_sign_string);
        LogUtils.d(TAG, "OTTSdkCarouseProgramListReader sign after encrypt is " + ssgw_sign_string);

        headers = builder.build();
    }

    /**
     * The params argument is not read; every value comes from mParams. Each call also rebuilds the
     * headers field as a side effect.
     */
    @Override
    public String createUrl(String[] params) {
        String template = UrlConfig.getOttSdkProgramList();
        String source = "";
        String channelKey = "";
        String channelId = "";
        String version = "";

        if (null != mParams) {
            if (mParams.containsKey("ottepg_source_id")) {
                source = mParams.get("ottepg_source_id");
            }

            if (mParams.containsKey("ottepg_channel_key")) {
                channelKey = mParams.get("ottepg_channel_key");
            }

            if (mParams.containsKey("ottepg_channel_id")) {
                channelId = mParams.get("ottepg_channel_id");
            }

            if (mParams.containsKey("ottepg_version")) {
                version = mParams.get("ottepg_version");
            }
        }

        setHeaders(source, channelKey, channelId, version);

        // The template's placeholders are filled in the order source, channelKey, channelId.
        String url = String.format(template, source, channelKey, channelId);
        LogUtils.d(TAG, "ott carouse OTTSdkCarouseProgramListReader url = " + url);
        return url;
    }

    @Override
    public void doRequest() {
        // The builder chain evaluates left to right, so createUrl runs, and sets the headers,
        // before getHeaders reads them.
        final Request mRequest = new okhttp3.Request.Builder().get().tag(this).url(createUrl(null)).headers(getHeaders()).build();
        LogUtils.d(TAG, "OTTSdkCarouseProgramListReader mRequest headers is " + mRequest.headers().toString());
        // The network call, the parsing and every listener callback happen on this new thread, not
        // on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    // A null response is reported with the same code 111 as a socket failure.
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }
                        return;
                    }

                    if (mResponse.isSuccessful()) {
                        new TypeToken<OTTCarouselProgramListBean>() {
                        }.getType();
                        String str = mResponse.body().string();
                        LogUtils.d(TAG, "OTTSdkCarouseProgramListReader mResponse.body().string() is " + str);
                        // A malformed body makes JSONObject throw a JSONException. The general
                        // Exception catch handles it and reports code 126 to the listener.
                        OTTCarouselProgramListBean result = parseJson(new JSONObject(str));
                        // Because the root is never null here, result is always non-null. This
                        // branch is taken when the reply has no "data" object.
                        if (result == null || result.getData() == null) {
                            if (listener != null) {
                                listener.queryFailed(126, "接口返回数据为空或者异常", null);
                            }
                        } else {
                            List<SimpleVideoBean> dataList = result.getData().getList();
                            List<OTTWrapperBean> dataWrapper;
                            // Each entry that is not type 1 becomes a wrapper whose index is its
                            // position in the list. The type-1 entries that directly follow it are
                            // skipped, and their duration is copied into it, with the last one
                            // winning. For example, types 0,1,1,0 give wrappers at indexes 0 and
                            // 3, and entry 0 ends up with entry 2's extra[1]. Type-1 entries at
                            // the start of the list get no wrapper.
                            if (dataList != null && dataList.size() > 0) {
                                dataWrapper = new ArrayList<>();
                                int end = dataList.size();
                                for (int i = 0; i < end; i++) {
                                    if (dataList.get(i).videoType == 1) {
                                        continue;
                                    } else {
                                        OTTWrapperBean wrapperBean = new OTTWrapperBean();
                                        wrapperBean.index = i;
                                        // The wrapper holds the same object as the list, so the
                                        // duration copied below also changes the entry in the list
                                        // itself.
                                        wrapperBean.data = (dataList.get(i));
                                        // following type-1 entries carry their duration over to this entry
                                        int j = i + 1;
                                        while (j < end && (dataList.get(j).videoType == 1)) {
                                            wrapperBean.data.extra[1] = dataList.get(j).extra[1];
                                            j++;
                                        }
                                        dataWrapper.add(wrapperBean);
                                    }
                                }
                                result.getData().setWrapperData(dataWrapper);
                            }

                            if (listener != null) {
                                // Success depends on the full list, not on the wrapper count. A
                                // list made only of type-1 entries therefore succeeds with an
                                // empty wrapper list. An empty list never reaches setWrapperData.
                                if (result.getData().getList().size() > 0) {
                                    listener.querySucceed(result, mResponse.body().toString());
                                } else {
                                    listener.queryFailed(136, "轮播节目单数据非法，或者已经下线", null);
                                }
                            }
                        }
                    } else {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because queryFailed:" + mResponse.toString());
                            // For a response that is not successful, the HTTP status code itself
                            // is passed as the error code.
                            listener.queryFailed(mResponse.code(), "服务器响应异常", null);
                        }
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
                    e.printStackTrace();
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(126, "接口返回数据为空或者异常", null);
                    }
                } finally {
                    // This runs on every path that received a response, including after the
                    // listener has been called, so the body is closed only once callbacks are
                    // done.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        }).start();
    }
}
