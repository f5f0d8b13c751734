/*
 * Fetches an album's episode list from the EPG detail endpoint, page by page, and reports one
 * flattened ListVideoBean to the inherited listener. doRequest starts a worker thread that calls
 * doGetData for page 1 with pageCount items. doGetData builds the URL through createUrl, which
 * reads vid and app fields from the inherited mParams, and createEpgDetailUrl. It runs the request
 * on the shared RemoteReader client and parses the JSON with Gson. While the album is larger than
 * what has been collected, doGetData calls itself for the next page with the same list, so every
 * page accumulates in it; each handled failure ends in listener.queryFailed with a numeric code.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.EpgVideoBean;
import com.ixraren.protocols.databean.epg.bean.ListVideoBean;
import com.ixraren.protocols.databean.epg.bean.SimpleVideoBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results and errors go to the inherited listener field, and URL inputs come from the inherited
 * mParams map; without a listener nothing is reported, and without mParams the vid and paging
 * values stay null.
 */
public class VideoInfoReader extends RemoteReader<ListVideoBean> {
    public static final String TAG = "VideoInfoReader";
    /**
     * Shared by the main parse and the playlink2 round-trips, all of which run on the worker
     * thread started by doRequest.
     */
    public Gson gson = new Gson();
    /**
     * Page size sent with every request, and also the divisor that turns the collected item count
     * into a page index.
     */
    public static final int pageCount = 800;

    /**
     * 生成专辑详情信息接口的url
     */
    private String createEpgDetailUrl(String type, String pagesize, String
            pageindex, String pf, String uid, String vid, String videoVersion,
                                      String state, String appid, String callback, String appplt,
                                      String appid2, String appver, String ppi) {
        // Nulls in type, pf, uid, videoVersion, state, appid, callback and appplt are replaced by
        // fixed defaults; vid, pagesize, pageindex, appid2, appver and ppi go in as given, and
        // String.format prints a null as the text "null".
        type = (type == null) ? "3" : type;
        pf = (pf == null) ? "0" : pf;
        uid = (uid == null) ? "atv" : uid;
        videoVersion = (videoVersion == null) ? "1" : videoVersion;
        state = (state == null) ? "0" : state;
        appid = (appid == null) ? "sp423" : appid;
        callback = (callback == null) ? "json" : callback;
        appplt = (appplt == null) ? "atv" : appplt;
        // Arguments are positional, so their order must match the placeholders in the UrlConfig
        // template; it differs from this method's parameter order, with appplt fourth and pagesize
        // and pageindex last.
        String url = String.format(UrlConfig.getEpgDetailUrl(), type, pf, uid, appplt, appid2,
                ppi, appver, vid, videoVersion, state, appid, callback, pagesize, pageindex);
        LogUtils.d(TAG, "[VideoInfoReader][to request detail" +
                " with url:" + url + "]");
        return url;
    }

    @Override
    public String createUrl(String[] queryParams) {
        // Every value stays null unless mParams is set; queryParams is read only inside that
        // check, so without mParams the page size and index also reach createEpgDetailUrl as null.
        String pagesize = null;
        String pageindex = null;
        String vid = null;
        String appplt = null;
        String appid2 = null;
        String appvsn = null;
        String ppi = null;
        if (mParams != null) {
            if (mParams.containsKey("vid")) {
                vid = mParams.get("vid");
            }
            if (mParams.containsKey("appplt")) {
                appplt = mParams.get("appplt");
            }
            // The map key "appId" fills appid2; the separate appid argument is always null here
            // and so always takes its default.
            if (mParams.containsKey("appId")) {
                appid2 = mParams.get("appId");
            }
            if (mParams.containsKey("appver")) {
                appvsn = mParams.get("appver");
            }
            if (mParams.containsKey("ppi")) {
                ppi = mParams.get("ppi");
            }

            // queryParams[0] is the page size and queryParams[1] the 1-based page index, as built
            // by doRequest and by the paging step in doGetData; a shorter array leaves the missing
            // value null.
            pagesize = queryParams != null && queryParams.length > 0 ? queryParams[0] : null;
            pageindex = queryParams != null && queryParams.length > 1 ? queryParams[1] : null;
        }

        // Only vid, paging and the app fields vary; type, pf, uid, videoVersion, state, appid and
        // callback always take their defaults.
        String urlString = createEpgDetailUrl(null, pagesize, pageindex, null,
                null, vid, null, null, null, null, appplt, appid2, appvsn, ppi);
        return urlString;
    }

    @Override
    public void doRequest() {
        // The request runs on a new thread, so listener callbacks arrive on that thread rather
        // than on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fresh accumulator for one album load; doGetData appends each page to it and
                // passes the same list to its recursive calls.
                List<EpgVideoBean.VBean.VideoListBean.Playlink2Bean> list = new ArrayList<EpgVideoBean.VBean.VideoListBean.Playlink2Bean>();
                // Starts at page "1" with pageCount items per page.
                doGetData(new String[]{pageCount + "", "1"}, list);

            }
        }).start();
    }

    /**
     * Loads one page, then either recurses for the next page or reports; queryParams needs at
     * least two entries because both are logged before the URL is built.
     */
    public void doGetData(String[] queryParams, List<EpgVideoBean.VBean.VideoListBean.Playlink2Bean> lisvideo) {
        String urlString = "";
        try {
            LogUtils.d(TAG, "[" + TAG + "][doGetData][" + queryParams[0] + "," + queryParams
                    [1]);
            // Kept in urlString for the failure reports that follow a response.
            urlString = createUrl(queryParams);
            final Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .addHeader("Connection", "close")
                    .url(urlString)
                    .build();
            // Runs synchronously on the shared client; a null result is treated as a network
            // failure below.
            final Response mResponse = CloudyTraceUtil.getResponse(RemoteReader.client, request);

            //网络响应异常
            if (mResponse == null) {
                // Reported as code 111 with a null URL, unlike the other failure paths.
                if (listener != null) {
                    LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                    listener.queryFailed(111,
                            "\u7f51\u7edc\u54cd\u5e94\u5f02\u5e38", null);
                }

                return;
            }

            LogUtils.d(TAG, "[" + TAG + "][doGetData]" + "issuccess:" +
                    mResponse.isSuccessful());
            //服务器错误
            if (!mResponse.isSuccessful()) {
                // The HTTP status itself becomes the failure code, so a 404 reply is reported as
                // code 404.
                if (listener != null) {
                    LogUtils.d(TAG, "callback fail because server response fail");
                    int code = mResponse.code();
                    String msg = "\u670d\u52a1\u5668\u54cd\u5e94\u9519\u8bef\uff0c\u9519\u8bef\u7801\uff1a" +
                            code;
                    listener.queryFailed(code, msg, urlString);
                }
                return;
            }

            //正常返回数据

            String data = mResponse.body().string();
            LogUtils.d(TAG, "[" + TAG + "][doGetData]" + "response success:" +
                    data);

            // data holds the whole body and is parsed twice: as a JSONObject to look for an error
            // key, then by Gson into EpgVideoBean.
            JSONObject json;

            //检验返回数据是否正常
            try {
                json = new JSONObject(data);
                // A top-level "err" key means a server-side error; code 135 carries the
                // "_attributes" object as text when present, otherwise the "err" string.
                if (json.has("err")) {
                    if (listener != null) {
                        if (json.has("err") && json.optJSONObject("_attributes") != null) {
                            listener.queryFailed(135, json.optJSONObject("_attributes").toString(), urlString);
                        } else {
                            listener.queryFailed(135, json.optString("err"), urlString);
                        }
                    }
                    return;
                } else {

                    EpgVideoBean epgVideoBean = null;
                    Type type = new TypeToken<EpgVideoBean>() {
                    }.getType();
                    // Gson failures throw JsonSyntaxException, which the inner JSONException catch
                    // does not match, so they reach the outer handler with code 137.
                    epgVideoBean = gson.fromJson(data, type);

                    LogUtils.d(TAG, "data resolve success:" + epgVideoBean);

                    // All of v, video_list and playlink2 must be present; a missing level leads to
                    // the code 135 failure further down.
                    if (epgVideoBean != null && epgVideoBean.getV() != null && epgVideoBean.getV()
                            .getVideo_list() != null && epgVideoBean.getV().getVideo_list()
                            .getPlaylink2() != null) {
                        Object dataObj = epgVideoBean.getV().getVideo_list().getPlaylink2();

                        // playlink2 may hold an array or a single entry; an ArrayList is
                        // serialized back to JSON and parsed again to get typed Playlink2Bean
                        // items.
                        if (dataObj instanceof ArrayList) {
                            epgVideoBean.getV().getVideo_list().setplaylink2islist(true);

                            String json1 = gson.toJson(dataObj);
                            Type type1 = new TypeToken<List<EpgVideoBean.VBean.VideoListBean
                                    .Playlink2Bean>>() {
                            }.getType();
                            List<EpgVideoBean.VBean.VideoListBean.Playlink2Bean> list = gson
                                    .fromJson(json1, type1);
                            // The page is appended unless every one of its items is already in
                            // lisvideo, as judged by Playlink2Bean equality; a partly overlapping
                            // page is appended in full.
                            if (!lisvideo.containsAll(list)) {
                                lisvideo.addAll(list);
                            }

                            if (epgVideoBean != null && epgVideoBean != null && epgVideoBean.getV()
                                    != null && epgVideoBean.getV().getVideo_list()
                                    .playlink2islist()) {
                                // total_state is the album size; another page is fetched only if
                                // fewer items are held and at least one full page has been
                                // collected.
                                int tatol = epgVideoBean.getV().getTotal_state();
                                int mCurIndex = lisvideo.size();
                                LogUtils.d(TAG, "[" + TAG + "][doGetData]," + "curr:" + mCurIndex);
                                if (tatol > mCurIndex) {
                                    // If the first page returned fewer than pageCount items,
                                    // paging stops here even when the total is larger, and the
                                    // collected items are reported.
                                    if (mCurIndex >= pageCount) {
                                        // With total 1700: after 800 items, currentPageIndex 1,
                                        // aveMode 100 and totalPageIndex 3, so page 2 is
                                        // requested; after 1600 items page 3 follows; at 1700
                                        // total is no longer larger and the chain ends.
                                        int currentPageIndex = mCurIndex / pageCount;
                                        int aveMode = tatol % pageCount;
                                        int totalPageIndex;
                                        if (aveMode == 0) {
                                            totalPageIndex = tatol / pageCount;
                                        } else {
                                            totalPageIndex = tatol / pageCount + 1;
                                        }
                                        LogUtils.d(TAG, "[" + TAG + "][doGetData]" + "," +
                                                "currentPageIndex:" + currentPageIndex);
                                        if (currentPageIndex < totalPageIndex) {
                                            // The collected count divided by pageCount is the last
                                            // page loaded, so adding one gives the next 1-based
                                            // page index.
                                            currentPageIndex++;
                                            if (mResponse != null) {
                                                // The body is closed before the nested request,
                                                // because this level stays open until the whole
                                                // chain returns.
                                                mResponse.body().close();
                                            }
                                            LogUtils.d(TAG, "[" + TAG + "][doGetData]," +
                                                    "total:" + tatol + ",aveMode:" + aveMode +
                                                    "currentPageIndex:" +
                                                    currentPageIndex + "," +
                                                    "totalPageIndex:" + totalPageIndex);
                                            doGetData(new String[]{String.valueOf(pageCount),
                                                    "" + currentPageIndex}, lisvideo);
                                            return;
                                        }
                                    }
                                }
                            }
                            // The list accumulated over all pages replaces this response's
                            // playlink2 list, so the mapping below covers every page.
                            epgVideoBean.getV().getVideo_list().setListPlaylink2(lisvideo);
                        } else {
                            // Single entry: parsed as one Playlink2Bean and stored with the list
                            // flag false; lisvideo is not used in this case.
                            String json1 = gson.toJson(dataObj);
                            Type type1 = new TypeToken<EpgVideoBean.VBean.VideoListBean
                                    .Playlink2Bean>() {
                            }.getType();
                            epgVideoBean.getV().getVideo_list().setplaylink2islist(false);
                            EpgVideoBean.VBean.VideoListBean.Playlink2Bean s = gson.fromJson(json1,
                                    type1);
                            epgVideoBean.getV().getVideo_list().setSingleplaylink2(s);
                        }

                        // Only the last page level reaches this point, so the listener is called
                        // once for the whole album.
                        if (listener != null) {
                            LogUtils.d(TAG, "callback success:" + epgVideoBean);
                            //需要进行数据适配
                            ListVideoBean data1 = new ListVideoBean();
                            // Integer.valueOf throws NumberFormatException on a non-numeric vid,
                            // which the generic Exception handler reports; an empty vid leaves id
                            // at its default.
                            if (epgVideoBean.getV() != null && !TextUtils.isEmpty(epgVideoBean.getV()
                                    .getVid())) {
                                data1.id = Integer.valueOf(epgVideoBean.getV().getVid());
                            }
                            // Album fields come from the last page's response; totalCount is the
                            // album size, while currentCount is that response's video_list_count.
                            data1.title = epgVideoBean.getV().getTitle();
                            data1.vt = epgVideoBean.getV().getVt();
                            data1.type = epgVideoBean.getV().getType();
                            data1.typename = epgVideoBean.getV().getCatalog();
                            data1.setctionid = epgVideoBean.getV().sectionId;
                            data1.description = epgVideoBean.getV().getContent();
                            data1.totalCount = epgVideoBean.getV().getTotal_state();
                            data1.currentCount = epgVideoBean.getV().getVideo_list_count();

                            // Each Playlink2Bean becomes one SimpleVideoBean, with its id as url;
                            // the single-entry case yields a list of one.
                            if (epgVideoBean.getV().getVideo_list().playlink2islist()) {
                                data1.list = new ArrayList<SimpleVideoBean>();
                                for (int i = 0; i < epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                        .size(); i++) {
                                    SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
                                    simpleVideoBean.url = epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                            .get(i).get_attributes().getId();

                                    simpleVideoBean.title = epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                            .get(i).get_attributes().getTitle();

                                    simpleVideoBean.coverUrl = epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                            .get(i).get_attributes().getImgurl();

                                    simpleVideoBean.createTime = epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                            .get(i).get_attributes().getCreateTime();

                                    simpleVideoBean.date = epgVideoBean.getV().getVideo_list().getListPlaylink2()
                                            .get(i).get_attributes().getDate();

                                    data1.list.add(simpleVideoBean);
                                }
                            } else {
                                data1.list = new ArrayList<SimpleVideoBean>();

                                SimpleVideoBean sim = new SimpleVideoBean();
                                sim.url = epgVideoBean.getV().getVideo_list().getSingleplaylink2()
                                        .get_attributes().getId();

                                sim.title = epgVideoBean.getV().getVideo_list().getSingleplaylink2()
                                        .get_attributes().getTitle();

                                sim.coverUrl = epgVideoBean.getV().getVideo_list().getSingleplaylink2()
                                        .get_attributes().getImgurl();

                                sim.createTime = epgVideoBean.getV().getVideo_list().getSingleplaylink2()
                                        .get_attributes().getCreateTime();

                                sim.date = epgVideoBean.getV().getVideo_list().getSingleplaylink2()
                                        .get_attributes().getDate();

                                data1.list.add(sim);
                            }
                            // The raw body passed here is the last page's only.
                            listener.querySucceed(data1, data);
                        }
                    } else {
                        //服务器返回数据非法
                        if (listener != null) {
                            // Reached when the error check passed but the v, video_list or
                            // playlink2 structure is missing.
                            listener.queryFailed(135,
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u975e\u6cd5", urlString);
                        }
                    }

                }
            } catch (JSONException e) {
                if (listener != null) {
                    // A body that is not a JSON object throws JSONException and is reported as
                    // code 103.
                    listener.queryFailed(103, "\u6570\u636e\u89e3\u6790\u5f02\u5e38", urlString);
                    e.printStackTrace();
                }
            }

        } catch (SocketException e) {
            //网络连接异常
            if (listener != null) {
                // Connection failures map to 111 for SocketException and SocketTimeoutException,
                // 114 for UnknownHostException and 125 for other IOException; the specific types
                // come first because all are IOException subclasses.
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                // The reported URL is rebuilt from queryParams rather than taken from urlString.
                listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38",
                        createUrl(queryParams));
            }
        } catch (SocketTimeoutException e) {
            //网络连接异常
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38",
                        createUrl(queryParams));
            }
        } catch (UnknownHostException e) {
            //网络连接异常
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(114, "\u7f51\u7edc\u73af\u5883\u5f02\u5e38",
                        createUrl(queryParams));
            }
        } catch (IOException io) {
            //网络连接异常
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG + "][doGetData]" + "[log>>" + "Exception: " + io
                        .toString() + "]");
                listener.queryFailed(125,
                        "\u83b7\u53d6\u8be6\u60c5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc",
                        createUrl(queryParams));
            }
        } catch (JsonSyntaxException j) {
            //数据解析异常
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG + "][doGetData]" + "[log>>" + "Exception: " + j
                        .toString() + "]");
                listener.queryFailed(137, "\u6570\u636e\u89e3\u6790\u5f02\u5e38",
                        createUrl(queryParams));
            }
        } catch (Exception e) {
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG + "][doGetData]" + "[log>>" + "Exception: " + e
                        .toString() + "]");
                // Anything else, such as a runtime error while mapping the beans, gets its code
                // from ApiError.getExceptionCode.
                listener.queryFailed(ApiError.getExceptionCode(e), "\u6570\u636e\u5f02\u5e38",
                        createUrl(queryParams));
            }
        } finally {
            if (mResponse != null) {
                mResponse.body().close();
            }
        }
    }

}
