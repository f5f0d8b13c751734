/*
 * Fetches refreshed video detail info over HTTP on a background thread. doRequest starts a thread
 * that runs doGetData, which builds the URL from the string map mParams through createUrl and
 * createEpgDetailUrl, then sends a GET through CloudyTraceUtil with the inherited client. A
 * successful body goes to VideoUtil.parseOttDetailXml together with listener. Failures become
 * numeric codes and messages passed to listener.queryFailed, which is skipped when listener is
 * null, and the finally block closes this response and the inherited mResponse.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.google.gson.JsonSyntaxException;
import com.ixraren.ottplayer.data.VideoUtil;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.DataConfig;
import com.ixraren.protocols.databean.epg.bean.ListVideoBean;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.ParseUtil;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 影片信息刷新api<br>
 * 请求参数从mParams中读取<br>
 */
public class VideoInfoUpdateReader extends RemoteReader<ListVideoBean> {
    
    public static final String TAG = "VideoInfoUpdateReader";

    @Override
    public void doRequest() {
        // Each call starts a new thread, so listener callbacks arrive on that thread, not the
        // caller's.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                doGetData();
            }
        }).start();
    }
    
    /**
     * 创建epg影片详细信息接口url，未传入的参数使用默认值
     */
    private String createEpgDetailUrl(String vid, String version, String appplt, String appId,
                                            String appVersion, String ppi, String type, String format,
                                            String limit) {
        // Null arguments fall back to fixed defaults; appId and ppi get no default and are passed
        // on exactly as given.
        version = version == null ? "1.0" : version;
        appplt = appplt == null ? "atv" : appplt;
        appVersion = appVersion == null ? "5.0.1.286-snottplayer-SNAPSHOT" : appVersion;
        format = format == null ? "json" : format;
        type = type == null ? "1" : type;
        // The arguments are passed in the order vid, format, version, appplt, appId, appVersion,
        // ppi, type, which must match the placeholders in the template from UrlConfig.
        return String.format(UrlConfig.getEpgDetailUrlUpdate(),vid, format, version, appplt, appId, appVersion,
                ppi, type);
    }

    @Override
    public String createUrl(String[] params) {
            // doGetData builds its URL with the no-argument overload below, which reads mParams
            // instead of this array.
            return null;
    }
    

    public String createUrl() {

        String vid = null;
        String appplt = null;
        String appId = null;
        String appVersion = null;
        String ppi = null;

        // When mParams is null, every value stays null and the URL is built from defaults alone.
        if (mParams != null) {
            vid = (mParams.containsKey("vid") ? mParams
                    .get("vid") : null);
            appplt = (mParams.containsKey("appplt") ? mParams
                    .get("appplt") : null);
            appId = (mParams.containsKey("appId") ? mParams
                    .get("appId") : null);
            // Only appVersion is passed through ParseUtil.forMatVersionCode; the other keys are
            // copied unchanged.
            appVersion = (mParams.containsKey("appVersion") ? ParseUtil
                    .forMatVersionCode(mParams.get("appVersion"), '.', 3) : null);
            ppi = (mParams.containsKey("ppi") ? mParams.get("ppi")
                    : null);
        }

        // The version always comes from DataConfig; type and format are passed as null, so
        // createEpgDetailUrl fills in "1" and "json".
        String url = createEpgDetailUrl(vid, DataConfig.ottepg_detail_version,
                appplt, appId, appVersion, ppi, null, null, null);
        LogUtils.d(TAG, "[" + TAG  + "][" + "to request detail with url:" + url + "]");
        return url;
    }

    public void doGetData() {
        Response response = null;
        try {
            String url = createUrl();
            Request request = new Request.Builder().get().tag(this)
                    .url(url).build();
            response = CloudyTraceUtil.getResponse(client, request);
            LogUtils.d(TAG, "[" + TAG  + "][" + "doGetData]" + "issuccess:" + response.isSuccessful());
            // In OkHttp, isSuccessful is true only for status codes 200 to 299; any other status
            // is reported instead of parsed.
            if (response.isSuccessful()) {
                String xml = response.body().string();
                LogUtils.d(TAG, "[" + TAG  + "][" + "doGetData]" + "response success:" + xml);
                // The parser receives listener and url, so success is reported from inside it, not
                // from this method.
                VideoUtil.parseOttDetailXml(xml, listener, url);
            } else {

                if (listener != null) {
                    LogUtils.e(TAG, "[" + TAG  + "]" + "[doGetData][log>>Exception: " +
                            "callback fail because response fail]");
                    // The HTTP status becomes the failure code; for example, a 404 reply gives
                    // queryFailed(404, message ending in 404, url).
                    int code = response.code();
                    listener.queryFailed(
                            code,
                            "服务器响应错误，错误码："
                                    + code, url);
                }
            }

        } catch (SocketException e) {
            // SocketException and UnknownHostException are IOException subclasses, and so is
            // SocketTimeoutException by way of InterruptedIOException. They must therefore come
            // before the IOException clause, which would otherwise make them unreachable. The
            // local url is out of scope in the catch blocks, so each one calls createUrl again.
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(111, "网络异常",
                        createUrl());
            }
        } catch (SocketTimeoutException e) {
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(111, "网络超时",
                        createUrl());
            }
        } catch (UnknownHostException e) {
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(114, "网络环境异常",
                        createUrl());
            }
        } catch (IOException e) {
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG  + "]" + "[doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(125,
                        "获取详情出错，请检查网络",
                        createUrl());
            }
        } catch (JsonSyntaxException e) {
            // Gets code 103 when a JSON syntax error escapes the try block.
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG  + "]" + "[doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(103,
                        "后台数据异常，解析出错", 
                        createUrl());
            }

        } catch (Exception e) {
            // Any exception not caught above is reported with code 128.
            if (listener != null) {
                LogUtils.e(TAG, "[" + TAG  + "]" + "[doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(128,
                        "数据异常",
                        createUrl());
            }
        } finally {
            // response is still null if getResponse threw, hence the check; closing the body
            // releases the connection.
            if (response != null)
                response.body().close();
            if (mResponse != null)
                mResponse.body().close();
        }

    }
}
