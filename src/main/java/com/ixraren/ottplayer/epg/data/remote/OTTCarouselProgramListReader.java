/*
 * Fetches one channel's carousel schedule over HTTP and reports it through the inherited listener.
 * doRequest builds a GET request from createUrl, then runs the rest on a new thread. That thread
 * reads the body into a JSONObject and has parseJson flatten the yesterday, today and tomorrow
 * arrays into one list of SimpleVideoBean. It then wraps each non-ad entry in an OTTWrapperBean,
 * folding the ad entries that follow it into that entry. Every failure, from a missing response to
 * malformed JSON, is mapped to a numeric code and message passed to queryFailed.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselProgramListBean;
import com.ixraren.protocols.databean.epg.bean.OTTWrapperBean;
import com.ixraren.protocols.databean.epg.bean.SimpleVideoBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTTCarouselProgramListReader extends RemoteReader<OTTCarouselProgramListBean> {

    public static final String TAG = "OTTCarouselProgramListReader";
    /**
     * The order here sets both which keys are read from "data" and the order of entries in the
     * flattened list, so yesterday's programs always come first.
     */
    public static final String[] THREEDAY = new String[]{"yesterday", "today", "tomorrow"};
    public Gson gson;

    public OTTCarouselProgramListReader() {
        super();
        gson = new Gson();
    }

    @Override
    public String createUrl(String[] params) {
        String url;
        String id = null;
        // id stays null when there are no params or no channel_id key, and that null is handed to
        // String.format unchanged.
        if (mParams != null) {
            if (mParams.containsKey("channel_id"))
                id = mParams.get("channel_id");
        }
        url = String.format(UrlConfig.getOTTCarsouleProgramList(), id);
        LogUtils.d(TAG, "ott carouse url=" + url);
        return url;
    }

    private OTTCarouselProgramListBean parseJson(JSONObject jo) {
        if (null == jo)
            return null;
        OTTCarouselProgramListBean ottCarouselProgramListBean = new OTTCarouselProgramListBean();
        ottCarouselProgramListBean.setSuccess(jo.optString("success"));
        ottCarouselProgramListBean.setCode(jo.optInt("code"));
        ottCarouselProgramListBean.setMsg(jo.optString("msg"));
        OTTCarouselProgramListBean.DataBean data;
        JSONObject jsonDataObj = jo.optJSONObject("data");
        if (jsonDataObj != null) {
            data = new OTTCarouselProgramListBean.DataBean();
            // Days whose array is missing or empty are left out of jsonArraysList and keep a size
            // of 0. Example: yesterday with 3 items, today missing and tomorrow with 2 give two
            // arrays and a finalSize of 5.
            JSONArray[] jsonArrays = new JSONArray[THREEDAY.length];
            List<JSONArray> jsonArraysList = new ArrayList<>(THREEDAY.length);
            int[] sizeDays = new int[THREEDAY.length];
            for (int i = 0; i < THREEDAY.length; i++) {
                jsonArrays[i] = jsonDataObj.optJSONArray(THREEDAY[i]);
                if (jsonArrays[i] != null && jsonArrays[i].length() > 0) {
                    jsonArraysList.add(jsonDataObj.optJSONArray(THREEDAY[i]));
                    sizeDays[i] = jsonArrays[i].length();
                }
            }
            int finalSize = 0;
            for (int start : sizeDays) {
                finalSize += start;
            }
            // finalSize is only an initial capacity: non-object items are skipped below, so the
            // list can end up shorter.
            List<SimpleVideoBean> simpleVideoBeans = new ArrayList<>(finalSize);
            for (JSONArray array : jsonArraysList) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = array.optJSONObject(j);
                    if (object == null)
                        continue;
                    SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
                    String bid = object.optString("third_id");
                    // The url field holds the third_id value, not a web address.
                    simpleVideoBean.url = bid;
                    String title = object.optString("title");
                    simpleVideoBean.title = title;
                    // optInt returns 0 for a missing key, so an entry without this key is treated
                    // as a non-ad entry by doRequest.
                    int videoType = object.optInt("schdule_class");
                    simpleVideoBean.videoType = videoType;
                    int vt = object.optInt("vt");
                    simpleVideoBean.vt = vt;
                    String coverUrl = object.optString("hthumb");
                    simpleVideoBean.coverUrl = coverUrl;
                    String beginTime = object.optString("begin_time");
                    simpleVideoBean.beginTime = beginTime;
                    String endTime = object.optString("end_time");
                    simpleVideoBean.endTime = endTime;

                    // Slot layout is fixed and read by index in doRequest: 0 id, 1 ad_duration, 2
                    // duration_second, 3 station_id, 4 program_id, 5 play_day. optString stores an
                    // empty string for a missing key rather than null.
                    simpleVideoBean.extra = new String[6];
                    String id = object.optString("id");
                    simpleVideoBean.extra[0] = id;
                    String ad_duration = object.optString("ad_duration");
                    simpleVideoBean.extra[1] = ad_duration;
                    String duration = object.optString("duration_second");
                    simpleVideoBean.extra[2] = duration;
                    String station_id = object.optString("station_id");
                    simpleVideoBean.extra[3] = station_id;
                    String program_id = object.optString("program_id");
                    simpleVideoBean.extra[4] = program_id;
                    String play_day = object.optString("play_day");
                    simpleVideoBean.extra[5] = play_day;
                    simpleVideoBeans.add(simpleVideoBean);

                }
            }
            // The list is set whenever "data" is an object, even when it is empty, so getList() is
            // non-null whenever getData() is.
            data.setList(simpleVideoBeans);
            ottCarouselProgramListBean.setData(data);
        }
        return ottCarouselProgramListBean;
    }

    @Override
    public void doRequest() {
        //构建请求
        Request mRequest = new Request
                .Builder()
                .get()
                .tag(this)
                .url(createUrl(null))
                .build();
        // The request runs on a new thread, so doRequest returns at once and every listener
        // callback fires on that background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "网络连接异常", null);
                        }

                        return;
                    } else if (!mResponse.isSuccessful()) {
                        if (listener != null) {
                            listener.queryFailed(mResponse.code(), "服务器响应异常", null);
                        }
                        return;
                    }
                    // The resulting Type is discarded; parsing below goes through org.json.
                    new TypeToken<OTTCarouselProgramListBean>() {
                    }.getType();
                    String result = mResponse.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    OTTCarouselProgramListBean bean = parseJson(jsonObject);
                    // parseJson only returns null for a null input, so in practice this branch
                    // fires when "data" is absent or not a JSON object.
                    if (bean == null || bean.getData() == null) {
                        if (listener != null) {
                            listener.queryFailed(126, "接口返回数据为空或者异常", null);
                        }
                        return;
                    }
                    List<SimpleVideoBean> simpleVideoBeans = bean.getData().getList();
                    if (simpleVideoBeans != null && simpleVideoBeans.size() > 0) {
                        List<OTTWrapperBean> ottWrapperBeans = new ArrayList<>();
                        int size = simpleVideoBeans.size();
                        for (int i = 0; i < size; i++) {
                            SimpleVideoBean videoBean = simpleVideoBeans.get(i);
                            // videoType 1 marks an ad entry
                            if (videoBean.videoType == 1)
                                continue;
                            OTTWrapperBean wrapperBean = new OTTWrapperBean();
                            // index is the position in the full list, counting ad entries, so
                            // wrapper indexes can skip numbers.
                            wrapperBean.index = i;
                            wrapperBean.data = simpleVideoBeans.get(i);
                            //往后遍历广告
                            for (int j = i + 1; j < size && simpleVideoBeans.get(j).videoType == 1; j++) {
                                wrapperBean.data.extra[1] = simpleVideoBeans.get(j).extra[1];
                            }
                            ottWrapperBeans.add(wrapperBean);
                        }
                        bean.getData().setWrapperData(ottWrapperBeans);
                    }
                    if (listener != null) {
                        // An empty list here means no day array held any JSON object, which is
                        // reported as failure 136 instead of success.
                        if (bean.getData().getList().size() > 0) {
                            listener.querySucceed(bean, mResponse.body().toString());
                        } else {
                            listener.queryFailed(136, "轮播节目单数据非法，或者已经下线", null);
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
                    // This runs after every early return as well. It closes the body of whatever
                    // response is stored in mResponse, including non-success responses.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        }).start();
    }
}
