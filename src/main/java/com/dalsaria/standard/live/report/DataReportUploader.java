/*
 * Builds report beans and posts them to a fixed report endpoint, with one public method per event:
 * boot, watch and collection. Each method creates a DataReportEncryption and fills it through
 * setBootDetail, setWatchDetail or setCollectDetail into a DataReportTotalBean. It then sets the
 * topic to the appId and hands the bean to dataReport, which serialises the message to JSON and
 * sends it with the topic as a two-entry form map. Every stream is composed with bindToLifecycle,
 * so the context passed in must be a LifecycleActivity. debugMode is only stored here;
 * DataReportUtil reads it to skip reporting.
 */
package com.dalsaria.standard.live.report;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.DataReportTotalBean;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.xlog.XLog;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 功能: 数据上报服务
 */
public class DataReportUploader {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static DataReportUploader dataReportUpLoader;

    /**
     * Overwritten in the constructor from the app's debug setting, so the false initializer holds
     * only during construction.
     */
    public boolean debugMode = false;

    /**
     * Seeds debugMode from DalsaRiaLive's debug flag once per construction; later changes go
     * through setDebugMode.
     */
    public DataReportUploader() {
        debugMode = DalsaRiaLive.getInstance().isDebug();
    }

    public static DataReportUploader getInstance() {
        if (dataReportUpLoader == null) {
            synchronized (DataReportUploader.class) {
                if (dataReportUpLoader == null) {
                    dataReportUpLoader = new DataReportUploader();
                }
            }
        }
        return dataReportUpLoader;
    }

    /**
     * Casting context to LifecycleActivity throws ClassCastException for any other context.
     * Observable.just builds the bean eagerly in the calling thread. No scheduler is given, so the
     * subscriber and the upload request also run from that thread.
     */
    public void recordBoot(Context context, String deviceId, String appVersion, String appId, String status) {
        XLog.d("33333", "启动上报");
        LifecycleActivity lifecycleActivity = ((LifecycleActivity) context);
        Observable.just(buildEncryptionBean().setBootDetail(deviceId, appVersion,appId,status))
                  .compose(lifecycleActivity.bindToLifecycle())
                  .subscribe((Consumer<DataReportTotalBean>) dataReportTotalBean -> {
                      // The appId doubles as the topic, and dataReport drops the report when the
                      // topic is empty.
                      dataReportTotalBean.setTopic(appId);
                      dataReport(dataReportTotalBean, lifecycleActivity);
                  });
    }

    /**
     * Builds the watch bean on an io thread and uploads from the main thread. All values arrive as
     * strings already formatted by the caller, except the two timestamps taken here.
     */
    public void recordWatchInfo(LifecycleActivity lifecycleActivity, String viewId, String appId, String username, String cateId, String cate, String channelId, String channelName, String epgId, String epgName, String playType, String playTime) {
    XLog.d("33333","观看上报");
        // The emitted object only starts the chain; map ignores it and builds a fresh
        // DataReportEncryption.
        Observable.just(buildEncryptionBean())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleActivity.<DataReportEncryption>bindToLifecycle())
                .map(new Function<DataReportEncryption, DataReportTotalBean>() {
                    @Override
                    public DataReportTotalBean apply(@io.reactivex.annotations.NonNull DataReportEncryption dataReportEncryption) throws Exception {
                        // The current time is read twice, for the leading timestamp and the last
                        // argument, so the two values can differ by a few milliseconds.
                        return buildEncryptionBean()
                                .setWatchDetail(
                                        Long.toString(TimeUtil.getCurrentTimeMill()),//timestamp
                                        viewId,//functionId
                                        appId,//topicId
                                        username,//userId
                                        cateId,//cateId
                                        cate,//cate
                                        channelId,//channelId
                                        channelName,//channel
                                        epgId,//epgId
                                        epgName,//epg
                                        playType,
                                        playTime,//time
                                        Long.toString(TimeUtil.getCurrentTimeMill()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<DataReportTotalBean>() {
                    @Override
                    public void onResult(DataReportTotalBean dataReportTotalBean) {
                        dataReportTotalBean.setTopic(appId);
                        dataReport(dataReportTotalBean, lifecycleActivity);
                    }

                    // Empty handler: a failure while building the bean ends the chain with no
                    // report and no log.
                    @Override
                    public void onError(RxCompatException e) {

                    }
                });
    }

    /**
     * Same flow as recordWatchInfo, but operateTime comes from the caller and no play type or
     * duration is sent. The cast below requires a LifecycleActivity.
     */
    public void recordCollection(Context context, String username, String operateTime, String viewId, String appId, String cateId, String cateName, String channelId, String channelName, String epgId, String epgName) {
XLog.d("33333","收藏上报");
        LifecycleActivity lifecycleActivity = ((LifecycleActivity) context);
        Observable.just(buildEncryptionBean())
                  .subscribeOn(Schedulers.io())
                  .compose(lifecycleActivity.bindToLifecycle())
                  .map(new Function<DataReportEncryption, DataReportTotalBean>() {
                      @Override
                      public DataReportTotalBean apply(@NonNull DataReportEncryption dataReportEncryption) throws Exception {
                          return buildEncryptionBean()
                                  .setCollectDetail(
                                          username,//用户名；userId
                                          operateTime,//操作时间；timestamp
                                          viewId,//点击的按键；functionId
                                          appId,//appId；topicId
                                          cateId,//cateId
                                          cateName,//cate
                                          channelId,//channelId
                                          channelName,//channel
                                          epgId,//epgId
                                          epgName//epg
                                  );
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new HttpOnResultObserver<DataReportTotalBean>() {
                      @Override
                      public void onResult(DataReportTotalBean dataReportTotalBean) {
                          // Topic is set after the bean is built, on the main thread, just before
                          // sending.
                          dataReportTotalBean.setTopic(appId);
                          dataReport(dataReportTotalBean,lifecycleActivity);
                      }

                      @Override
                      public void onError(RxCompatException e) {

                      }
                  });
    }

    /**
     * Returns a new DataReportEncryption on each call; nothing is cached.
     */
    public DataReportEncryption buildEncryptionBean() {
        return new DataReportEncryption();
    }


    /**
     * Read by DataReportUtil before each report is started; nothing in this class checks it.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Logs the whole bean as JSON, then sends only when the message is non-null and the topic is
     * non-empty; otherwise it returns without sending. The message is serialised separately, so
     * the request carries it as a JSON string under "message" next to the plain "topic".
     */
    private void dataReport(DataReportTotalBean dataReportTotalBean, LifecycleActivity lifecycleActivity) {
        XLog.d("33333","上报 gson =="+ FastJsonUtil.getInstance().toJson(dataReportTotalBean));
        HashMap<String, String> map = new HashMap<>();
        if (dataReportTotalBean.getMessage()!=null) {
            if (!TextUtils.isEmpty(dataReportTotalBean.getTopic())) {
                map.put("message", FastJsonUtil.getInstance().toJson(dataReportTotalBean.getMessage()));
                map.put("topic", dataReportTotalBean.getTopic());
                // Posts through HttpService.OSDataReport to the fixed endpoint, bound to the same
                // activity lifecycle. Both result and error handlers are empty, so nothing checks
                // the response or retries.
                HttpRequest.getInstance().getApiService(HttpService.class)
                        .OSDataReport("http://report.example/util-servlet/clientservice", map)
                        .compose(lifecycleActivity.<BaseHttpResponse>bindToLifecycle())
                        .subscribe(new HttpOnResultObserver<BaseHttpResponse>() {
                            @Override
                            public void onResult(BaseHttpResponse baseHttpResponse) {
                            }

                            @Override
                            public void onError(RxCompatException e) {
                            }
                        });
            }
        }

    }
}
