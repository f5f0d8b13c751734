/*
 * Fetches one carousel channel's program list over HTTP on a background thread and reports the
 * outcome to a listener. doRequest builds the URL from mParams through createUrl and starts a
 * worker thread. The worker's getRemoteData runs the request through CloudyTraceUtil, then parses
 * the body with parseData, parseJson and makeWrapperBean, and records any failure in a failBean
 * that both getRemoteData and run read. run calls querySucceed when at least one program was
 * parsed, and queryFailed otherwise. client, listener, mParams and mResponse are not declared
 * here, so they come from RemoteReader.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.ixraren.ottplayer.entity.transaction.RemoteFailBean;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.SNCarouselProgramListBean;
import com.ixraren.protocols.databean.epg.bean.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.WrapperBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNChannelProgramListReader extends RemoteReader<SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean>{
    public final static String TAG = SNChannelProgramListReader.class.getSimpleName();

    /**
     * Formats sn_channel_id into the UrlConfig template to produce the request URL; appVer and
     * channel_id play no part in the result.
     */
    private String createUrl(String sn_channel_id, String appVer, String channel_id){
        String requestUrl = String.format(UrlConfig.getSNChannelProgramList(), sn_channel_id);
        LogUtils.d(TAG, "[createUrl] get carsoul program list url:" + requestUrl);
        return requestUrl;
    }

    /**
     * Returns null only for a null input; otherwise it returns a bean. setList is reached only
     * when both responseData and carousel are JSON objects, so a bean with no list assigned marks
     * a response without a carousel.
     */
    private SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean parseJson(JSONObject jsonObject){
        LogUtils.d(TAG, "[SNCarsoulProgramListReader][parseJson]");
        SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean data = null;
        if (jsonObject == null){
            LogUtils.d(TAG, "[SNCarsoulProgramListReader][parseJson][with json null.]");
            return data;
        }
        data = new SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean();
        JSONObject jsonData = jsonObject.optJSONObject("responseData");
        if (jsonData != null){
            JSONObject jsonCarsoul = jsonData.optJSONObject("carousel");
            if (jsonCarsoul == null){
                return data;
            }
            data.setId(jsonCarsoul.optInt("id"));
            data.setTitle(jsonCarsoul.optString("title"));
            JSONObject bendiProgram = jsonCarsoul.optJSONObject("backupProgram");
            if (bendiProgram != null){
                SimpleVideoBean bendiProgramBean = new SimpleVideoBean();
                // The backup program's numeric id goes into the url field as decimal text, so id
                // 42 becomes "42" and a missing id becomes "0" through optInt's default.
                bendiProgramBean.url = String.valueOf(bendiProgram.optInt("id"));
                bendiProgramBean.title = bendiProgram.optString("title");
                data.setBackupProgram(bendiProgramBean);
            }
            JSONArray jsonPrograms = jsonCarsoul.optJSONArray("programs");
            List<SimpleVideoBean> listProgram = new ArrayList<SimpleVideoBean>();
            // Array entries that are not objects are skipped, so the list can end up empty but is
            // still assigned below.
            if (jsonPrograms != null){
                int size = jsonPrograms.length();
                for(int index=0;index < size;index++){
                    JSONObject json = jsonPrograms.optJSONObject(index);
                    if (json == null){
                        continue;
                    }
                    SimpleVideoBean program = new SimpleVideoBean();
                    program.url = String.valueOf(json.optInt("contentId"));
                    program.title = json.optString("contentDisplayTitle");
                    // Missing start or end times become "0" because optLong defaults to zero.
                    program.beginTime = String.valueOf(json.optLong("startTime"));
                    program.endTime = String.valueOf(json.optLong("endTime"));
                    // Only indexes 1 to 3 are filled and the other slots stay null; duration is
                    // copied into both index 1 and index 2.
                    String[] extra = new String[6];
                    extra[1] = json.optString("duration");
                    extra[2] = json.optString("duration");
                    extra[3] = json.optString("contentTitle");
                    program.extra = extra;
                    // Hidden programs get videoType 0, which makeWrapperBean uses to leave them
                    // out of the wrapper list.
                    if (json.optBoolean("hidden")){
                        program.videoType = 0;
                    }else{
                        program.videoType = json.optInt("contentVt");
                    }
                    listProgram.add(program);
                }
            }
            data.setList(listProgram);
        }
        return data;
    }

    @Override
    public void doRequest() {
        // Passing null is fine because the array overload reads mParams instead of its argument;
        // the URL is built on the calling thread before the worker starts.
        final String url = createUrl(null);
        new Thread(new Runnable() {
            // One failBean per request; getRemoteData fills it and run reads it after
            // getRemoteData returns, all on the same worker thread.
            public RemoteFailBean failBean = new RemoteFailBean();

            private SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean getRemoteData() {
                Request request = new Request.Builder().get().tag(this).url(url).build();
                // -1 is the sentinel that run checks to tell whether any step recorded a failure.
                failBean.code = -1;
                failBean.msg = null;
                failBean.url = null;
                SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean wrapperBean = null;
                String response = null;
                try {
                    // mResponse is an inherited field, so the finally block below can close it
                    // whichever path leaves the try.
                    mResponse = CloudyTraceUtil.getResponse(client, request);
                    if (mResponse == null) {
                        LogUtils.e(TAG, "callback fail because exception:mResponse = null");
                        failBean.code = 111;
                        failBean.msg = "网络连接异常";
                        return null;
                    }
                    LogUtils.d(TAG, "[SNCarsoulProgramListReader][doGetData]issuccess:" + mResponse.isSuccessful());
                    if (!mResponse.isSuccessful()) {
                        failBean.code = mResponse.code();
                        failBean.msg = "服务器响应异常";
                        failBean.url = url;
                        // wrapperBean is still null at this point, so an HTTP error status returns
                        // null with the status code recorded.
                        return wrapperBean;
                    }
                    long start = System.currentTimeMillis();
                    response = mResponse.body().string();
                    wrapperBean = parseData(response);
                    // parseData already returns null when the list is missing, so this test covers
                    // both an absent carousel and a failed parse.
                    if (wrapperBean == null || wrapperBean.getList() == null) {
                        failBean.code = 126;
                        failBean.msg = "接口返回数据为空或者异常";
                        failBean.url = url;
                        return null;
                    }
                    LogUtils.d(TAG, "[onResponse] spend time:" + String.valueOf(System.currentTimeMillis() - start) + "ms,with data count:" + wrapperBean.getList().size());
                    return wrapperBean;
                } catch (JSONException e) {
                    LogUtils.e(TAG, "[getDataVideoBean][" + e.toString() + "][with response:");
                    LogUtils.e(TAG, response);
                    LogUtils.e(TAG, e.toString());
                    failBean.code = ApiError.getExceptionCode(e);
                    failBean.msg = "JSON解析异常";
                    failBean.url = url;
                    return null;
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        failBean.code = 114;
                        failBean.msg = "网络连接异常";
                        failBean.url = url;
                    }
                } catch (SocketTimeoutException e) {
                    LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                    failBean.code = 111;
                    failBean.msg = "网络连接异常";
                    failBean.url = url;
                } catch (SocketException e) {
                    LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                    failBean.code = 111;
                    failBean.msg = "网络连接异常";
                    failBean.url = url;
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                    failBean.code = ApiError.getExceptionCode(e);
                    failBean.msg = "数据解析错误";
                    failBean.url = url;
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    failBean.code = ApiError.getExceptionCode(e);
                    failBean.msg = "数据异常";
                    failBean.url = url;
                } finally {
                    // Runs on every exit, including the early returns, so the body is closed once
                    // a response was obtained.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
                // Reached only from the catch clauses that do not return, where wrapperBean is
                // still null.
                return wrapperBean;
            }

            // Wraps every program whose videoType is not 0 and keeps its position in the full
            // list; for videoTypes [3, 0, 5] the wrappers carry index 0 and index 2.
            private void makeWrapperBean(SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean result){
                List<SimpleVideoBean> datas = result.getList();
                if(datas==null){
                    return;
                }
                List<WrapperBean> wrapperList = new ArrayList< WrapperBean>();
                SimpleVideoBean bean = null;
                int length=datas.size();
                for(int i=0;i<length;i++){
                    bean=datas.get(i);
                    if (bean.videoType != 0){
                        WrapperBean wrapp=new WrapperBean();
                        wrapp.index=i;
                        wrapp.data=datas.get(i);
                        wrapperList.add(wrapp);
                    }
                }
                result.setWrapperList(wrapperList);
            }

            // A body that is not valid JSON throws JSONException here, which getRemoteData turns
            // into the JSON error code.
            public SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean parseData(String datas) throws JSONException {
                JSONObject json = new JSONObject(datas);
                SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean result= parseJson(json);
                if (result == null) {
                    return null;
                }
                if (null==result.getList()){
                    return null;
                }
                makeWrapperBean(result);
                return result;
            }

            @Override
            public void run() {
                SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean list = getRemoteData();
                if (listener != null) {
                    // A parsed but empty program list counts as failure; because no earlier step
                    // set a code, failBean still holds -1 and gets replaced with 136 below.
                    if(list!=null&&list.getList().size()>0){
                        listener.querySucceed(list,"");
                    }else{
                        if(-1==failBean.code){
                            failBean.code=136;
                            failBean.msg="节目单数据非法，或者已经下线";
                            failBean.url = url;
                        }
                        listener.queryFailed(failBean.code, failBean.msg, url);
                    }

                }
            }
        }).start();
    }

    @Override
    public String createUrl(String[] paras) {
        String sn_channel_id=null;
        String appVer="";
        String channel_id="";
        // Each value comes from a map lookup, so a key missing from mParams yields null rather
        // than the empty-string defaults above.
        if (mParams != null){
            sn_channel_id = mParams.get("sn_channel_id");
            appVer = mParams.get("appver");
            channel_id = mParams.get("channel_id");
        }
        return createUrl(sn_channel_id,appVer,channel_id);
    }
}
