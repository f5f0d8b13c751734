/*
 * Fetches the carousel channel list on a background thread, picks the category and channel to
 * show, and loads that channel's program list before reporting to the listener. The channel list
 * comes in through Gson. The category and channel ids come from the request params on a first play
 * and from saved preferences otherwise. A second request is then made for the selected channel's
 * programs, and parseJson and the merge step turn them into wrapper entries. If that list is
 * empty, every channel is tried in order until one has programs. Both requests share the inherited
 * mResponse, client, mParams and listener.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselProgramListBean;
import com.ixraren.protocols.databean.epg.bean.OTTWrapperBean;
import com.ixraren.protocols.databean.epg.bean.SimpleVideoBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTTCarouselChannelListReader extends RemoteReader<OTTCarouselChannelListBean> {

    public static final String TAG = "OTTCarouselChannelListReader";
    /**
     * Deserializes only the channel-list body; program lists are parsed by hand in parseJson.
     */
    public Gson gson = new Gson();

    /**
     * Returns null for null input, and leaves data unset when there is no "data" object. Missing
     * fields fall back to optString and optInt defaults (empty string, 0).
     */
    private OTTCarouselProgramListBean parseJson(JSONObject json) {

        OTTCarouselProgramListBean carouselProgramListBean = null;
        if (json != null) {

            carouselProgramListBean = new OTTCarouselProgramListBean();
            carouselProgramListBean.setSuccess(json.optString("success"));
            carouselProgramListBean.setCode(json.optInt("code"));
            carouselProgramListBean.setMsg(json.optString("msg"));

            JSONObject jsonData = json.optJSONObject("data");
            if (jsonData != null) {

                // One slot per key in OTTCarouselProgramListReader.THREEDAY. lens sizes the output
                // list: arrays of 4, absent and 5 give capacity 9, with two arrays kept in day
                // order.
                final int dayCount = 3;
                OTTCarouselProgramListBean.DataBean programListBean = new OTTCarouselProgramListBean.DataBean();
                int[] lens = new int[dayCount];
                ArrayList<JSONArray> jsonArrayList = new ArrayList<>(dayCount);
                for (int i = 0; i < dayCount; i++) {
                    JSONArray arr = jsonData.optJSONArray(OTTCarouselProgramListReader.THREEDAY[i]);
                    // A missing or empty day array is skipped and leaves its lens slot at 0.
                    if (arr != null && arr.length() > 0) {
                        jsonArrayList.add(jsonData.optJSONArray(OTTCarouselProgramListReader.THREEDAY[i]));
                        lens[i] = arr.length();
                    }
                }
                int sum = 0;
                for (int len : lens) {
                    sum += len;
                }
                List<SimpleVideoBean> list = new ArrayList<>(sum);

                // Output order is day order, then index within the day; null array entries are
                // dropped.
                for (JSONArray array : jsonArrayList) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.optJSONObject(j);
                        if (object != null) {
                            SimpleVideoBean carouselVideoBean = new SimpleVideoBean();
                            carouselVideoBean.url = object.optString("third_id");
                            carouselVideoBean.title = object.optString("title");
                            carouselVideoBean.videoType = object.optInt("schdule_class");
                            carouselVideoBean.vt = object.optInt("vt");
                            carouselVideoBean.coverUrl = object.optString("hthumb");
                            carouselVideoBean.beginTime = object.optString("begin_time");
                            carouselVideoBean.endTime = object.optString("end_time");

                            // The positions are fixed: getInitProgramList overwrites index 1
                            // (ad_duration) when it merges following entries into this one.
                            String[] extra = new String[6];
                            extra[0] = object.optString("id");
                            extra[1] = object.optString("ad_duration");
                            extra[2] = object.optString("duration_second");
                            extra[3] = object.optString("station_id");
                            extra[4] = object.optString("program_id");
                            extra[5] = object.optString("play_day");
                            carouselVideoBean.extra = extra;

                            list.add(carouselVideoBean);
                        }
                    }
                }

                programListBean.setList(list);
                carouselProgramListBean.setData(programListBean);
            }
        }
        return carouselProgramListBean;
    }

    /**
     * Builds the channel-list request here, then does both network calls and every listener
     * callback on a newly started thread, so callers get results off their own thread.
     */
    @Override
    public void doRequest() {

        // The cast selects the String[] overload of createUrl, which ignores its argument and
        // builds the URL from mParams.
        final Request mRequest = new Request.Builder().get().tag(this)
                .url(createUrl((String[]) null))
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null response is reported below as a network failure with code 111.
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    if (mResponse != null) {
                        if (mResponse.isSuccessful()) {
                            // An anonymous TypeToken subclass captures the full generic type for
                            // Gson.
                            Type objectType = new TypeToken<OTTCarouselChannelListBean>() {
                            }.getType();
                            OTTCarouselChannelListBean bean = gson.fromJson(mResponse.body().string(), objectType);

                            // An unparsable or empty body stops here with code 126, before any
                            // program-list request is made.
                            if (bean == null || bean.getData() == null) {
                                if (listener != null) {
                                    listener.queryFailed(126,
                                            "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u6216\u8005\u5f02\u5e38", null);
                                }
                                return;
                            }

                            if (listener != null) {
                                // An empty category list is reported with code 136 instead of
                                // success.
                                if (bean.getData().getList().size() > 0) {
                                    //根据轮播播放记录的频道分类id，定位到相应的分类
                                    String sOttepgCategoryId = null;
                                    // Boolean.valueOf is true only for a case-insensitive "true",
                                    // so a missing or other isFistPlay value reads the preference.
                                    // An empty param value also falls back to the preference on
                                    // the next line.
                                    if (Boolean.valueOf(mParams.get("isFistPlay"))) {
                                        sOttepgCategoryId = mParams.get("ottepg_category_id");
                                    } else {
                                        sOttepgCategoryId = SettingPreferenceUtils.getOttepgCategoryReference();
                                    }
                                    sOttepgCategoryId = TextUtils.isEmpty(sOttepgCategoryId) ? SettingPreferenceUtils.getOttepgCategoryReference()
                                            : sOttepgCategoryId;
                                    // -1 means no saved category, so the bean's default position
                                    // is kept. A non-numeric id throws NumberFormatException,
                                    // which the generic Exception handler reports. If no category
                                    // matches, the position is also left unchanged.
                                    int categoryId = TextUtils.isEmpty(sOttepgCategoryId) ? -1 : Integer.parseInt(sOttepgCategoryId);
                                    if (categoryId != -1) {
                                        for (int i = 0; i < bean.getData().getList().size(); i++) {

                                            if (bean.getData().getList().get(i).getCategory_id() == categoryId) {
                                                bean.getData().setCurrentCategoryPosition(i);
                                                break;
                                            }
                                        }
                                    }
                                    //根据轮播播放记录的频道id，定位到相应的频道
                                    String sOttepgChannelId = null;
                                    if (Boolean.valueOf(mParams.get("isFistPlay"))) {
                                        sOttepgChannelId = mParams.get("ottepg_channel_id");
                                    } else {
                                        sOttepgChannelId = SettingPreferenceUtils.getOttepgChannelReference();
                                    }

                                    sOttepgChannelId = TextUtils.isEmpty(sOttepgChannelId) ? SettingPreferenceUtils.getOttepgChannelReference()
                                            : sOttepgChannelId;
                                    // The channel is searched only inside the category just
                                    // selected; with no match, that category's current channel
                                    // position is unchanged.
                                    if (!TextUtils.isEmpty(sOttepgChannelId)) {
                                        int channelId = Integer.parseInt(sOttepgChannelId);
                                        List<OTTCarouselChannelListBean.DataBean.CategoryBean.ListBean> channelList = bean.getData().getCurrentCategory().getList_channel();
                                        for (int j = 0; j < channelList.size(); j++) {

                                            if (channelList.get(j).getChannel_id() == channelId) {
                                                bean.getData().getCurrentCategory().setCurrentChannelPos(j);
                                                break;
                                            }
                                        }
                                    }

                                    //轮播节目单获取
                                    int code = getInitProgramList(bean, bean.getData().getCurrentCategory().getCurrentChannel().getChannel_id());
                                    // getInitProgramList returns 0 for an empty program list and
                                    // -1 when a failure was already reported. It returns 1
                                    // otherwise, including for a non-successful response.
                                    if (code == 0) {
                                        // 当前频道节目单为空时，依次定位到第一个节目单不为空的频道
                                        ok:
                                        for (int i = 0; i < bean.getData().getList().size(); i++) {

                                            // The scan starts again from the first category and
                                            // channel, including the one already tried. The
                                            // position is set before each fetch because
                                            // getInitProgramList stores its result on the current
                                            // channel. If every list is empty, the last visited
                                            // channel stays selected, code stays 0, and success is
                                            // still reported.
                                            for (int j = 0; j < bean.getData().getList().get(i).getList_channel().size(); j++) {

                                                bean.getData().setCurrentCategoryPosition(i);
                                                bean.getData().getCurrentCategory().setCurrentChannelPos(j);
                                                code = getInitProgramList(bean, bean.getData().getList().get(i).getList_channel().get(j).getChannel_id());
                                                if (code == 0) {
                                                    continue;
                                                }

                                                break ok;
                                            }
                                        }
                                    }
                                    // The failure callback has already run, so success must not
                                    // follow.
                                    if (code == -1) {
                                        return;
                                    }
                                    // By now mResponse holds the latest program-list response,
                                    // since getInitProgramList reassigns it.
                                    listener.querySucceed(bean, mResponse.body().toString());

                                } else {
                                    listener.queryFailed(136,
                                            "\u8f6e\u64ad\u8282\u76ee\u5355\u6570\u636e\u975e\u6cd5\uff0c\u6216\u8005\u5df2\u7ecf\u4e0b\u7ebf", null);
                                }
                            }
                        } else {
                            if (listener != null) {
                                // A non-2xx channel-list response passes its HTTP status code as
                                // the failure code.
                                listener.queryFailed(mResponse.code(), "\u670d\u52a1\u5668\u54cd\u5e94\u5f02\u5e38", null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                        }
                    }
                } catch (SocketException e0) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e0.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                    }
                } catch (SocketTimeoutException e1) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e1.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                    }
                } catch (UnknownHostException e2) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e2.toString());
                        listener.queryFailed(114, "\u7f51\u7edc\u73af\u5883\u5f02\u5e38", null);
                    }
                } catch (IOException e3) {
                    LogUtils.e(TAG, e3.toString());
                    if (listener != null) {
                        // ApiError derives the code from the exception; this also covers a failed
                        // body read.
                        listener.queryFailed(ApiError.getExceptionCode(e3),
                                "\u6570\u636e\u89e3\u6790\u9519\u8bef", null);
                    }
                } catch (Exception e4) {
                    // Also catches runtime failures, such as NumberFormatException from the id
                    // parsing, and the JSONException thrown by getInitProgramList.
                    LogUtils.e(TAG, e4.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e4),
                                "\u6570\u636e\u5f02\u5e38", null);
                    }
                } finally {
                    // Closes whichever response mResponse holds last. Earlier program-list bodies
                    // were already read fully by string().
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }

            // Runs synchronously on the worker thread. channelId only selects the URL: the result
            // is stored on the bean's current channel, so callers must set the category and
            // channel positions first. Non-JSON bodies throw JSONException to the caller.
            public int getInitProgramList(OTTCarouselChannelListBean bean, int channelId) throws JSONException {

                Request mRequestProgramlist = new Request.Builder().get().tag(this)
                        .url(createUrl(channelId))
                        .build();

                mResponse = CloudyTraceUtil.getResponse(client, mRequestProgramlist);
                if (mResponse.isSuccessful()) {

                    // parseJson yields a bean whose data is null when the body has no "data"
                    // object.
                    OTTCarouselProgramListBean listBean = parseJson(new JSONObject(mResponse.body().string()));

                    if (listBean == null || listBean.getData() == null) {
                        if (listener != null) {
                            // With a listener set, this reports 126 and returns -1 so doRequest
                            // stops.
                            listener.queryFailed(126,
                                    "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u6216\u8005\u5f02\u5e38", null);
                            return -1;
                        }
                    }

                    List<SimpleVideoBean> list = listBean.getData().getList();

                    // An empty list returns 0 without storing anything, which makes doRequest try
                    // another channel.
                    if (list != null && list.size() == 0) {
                        return 0;
                    }

                    if (list != null && list.size() > 0) {

                        List<OTTWrapperBean> beanList = new ArrayList<>();
                        OTTWrapperBean bean1 = null;
                        final int size = list.size();

                        // Each entry whose videoType is not 1 becomes a wrapper holding its
                        // original index. Following consecutive type-1 entries copy their extra[1]
                        // into it, so the last one wins. For types [0,1,1,2], wrappers are made
                        // for index 0 and 3, and entry 0 takes extra[1] from entry 2. A type-1
                        // entry at index 0 gets no wrapper.
                        for (int i = 0; i < size; i++) {

                            // videoType 1 的条目并入前一个节目
                            if (list.get(i).videoType != 1) {

                                bean1 = new OTTWrapperBean();
                                bean1.index = i;
                                bean1.data = list.get(i);
                                for (int j = i + 1; j < size; j++) {

                                    if (list.get(j).videoType == 1) {

                                        // bean1.data is the same object as the list entry, so the
                                        // raw list sees this change too.
                                        bean1.data.extra[1] = list.get(j).extra[1];

                                    } else {
                                        break;
                                    }
                                }

                                beanList.add(bean1);
                            }

                        }

                        // The raw list keeps every entry; only the wrapper list skips type-1
                        // items.
                        listBean.getData().setWrapperData(beanList);

                    }

                    // The result is kept both on the current channel and in the data's map, keyed
                    // by the channel id as a string.
                    bean.getData().getCurrentCategory().getCurrentChannel().setCarsoulProgramListBean(listBean);
                    bean.getData().addOTTProgramListBean("" + bean.getData().getCurrentCategory()
                            .getCurrentChannel().getChannel_id(), listBean);

                }

                // Also reached when the response was not successful; nothing is stored then, but
                // the scan in doRequest stops.
                return 1;
            }
        }).start();

    }

    private String createUrl(int channelId) {
        // The program-list URL template takes only the channel id.
        String url = String.format(UrlConfig.getOTTCarsouleProgramList(), channelId);
        LogUtils.d(TAG, "ott carouse url=" + url);
        return url;
    }

    /**
     * The template receives version, output and cid in that order, unlike the parameter order;
     * fields is not used.
     */
    private String createUrl(String output, String version, String cid, String fields) {
        String url = String.format(UrlConfig.getOTTCarouselChannelList(), version, output, cid);
        LogUtils.d(TAG, "ott carouse url=" + url);
        return url;
    }

    @Override
    public String createUrl(String[] ids) {
        // A missing or empty param falls back to the default in the call below, for example
        // version "1.1" and category entry "0".
        String sOttepgOutput = mParams != null ? mParams.get("ottepg_output") : null;
        String sOttepgVersion = mParams != null ? mParams.get("ottepg_version") : null;
        String sOttepgCategoryEntry = mParams != null ? mParams.get("ottepg_category_entry") : null;

        return createUrl(
                TextUtils.isEmpty(sOttepgOutput) ? "db.channel.ouput.ppos" : sOttepgOutput,
                TextUtils.isEmpty(sOttepgVersion) ? "1.1" : sOttepgVersion,
                TextUtils.isEmpty(sOttepgCategoryEntry) ? "0" : sOttepgCategoryEntry,
                null);
    }
}
