/*
 * Entry points the player screens call to report app boot, favourites and channel watching. Each
 * method does nothing in debug mode, as read from DataReportUploader. Otherwise it copies the
 * current channel and category into the shared DataReportModel and notifies the matching callback
 * registered there. It then calls DataReportUploader either once (collection) or from an RxJava
 * interval (boot, watch). The boot interval reads mSDKStatus on every tick, so setSDKStatus
 * changes later boot reports. The watch interval is tracked in watchInfoDisposal, so a new watch
 * call cancels the previous one.
 */
package com.dalsaria.standard.live.report;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.xlog.XLog;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DataReportUtil {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static DataReportUtil dataReportUtil;

    /**
     * Status sent with each boot report tick. It is read fresh on every tick, so a change takes
     * effect on the next one; it is separate from DataReportModel.mSdkStatus.
     */
    public String mSDKStatus;

    /**
     * Set in onSubscribe of the watch interval and cleared by closeLastDisposal.
     */
    public Disposable watchInfoDisposal = null;//最后一个上报观看频道信息的订阅

    /**
     * Creates the instance on the first call, with a second check under the class lock for
     * concurrent first calls.
     */
    public static DataReportUtil getInstance() {
        if (dataReportUtil == null) {
            synchronized (DataReportUtil.class) {
                if (dataReportUtil == null) {
                    dataReportUtil = new DataReportUtil();
                }
            }
        }
        return dataReportUtil;
    }

    public DataReportUtil() {
        mSDKStatus = CommonConstant.BootReport.USING;//默认使用前台
    }

    /**
     * 启动上报
     *
     * @param context              上下文
     * @param bootReportCycleTime  启动上报周期（秒）
     */
    public void bootReport(Context context, long bootReportCycleTime, String topic, String appVersion) {
        //过滤调试版本
        if (!DataReportUploader.getInstance().isDebugMode()) {
            // The context must be a LifecycleActivity; the cast throws otherwise.
            LifecycleActivity lifecycleActivity = ((LifecycleActivity) context);
            // The reported device id is the stored device id, the current milliseconds and the six
            // characters from getCharAndNum(6), joined with no separator. It is built once here,
            // so every tick started by this call sends the same value.
            StringBuilder strid = new StringBuilder();
            strid.append(DBIdUtils.getDeviceId(context))
                    .append(TimeUtil.getCurrentTimeMill())
                    .append(ApplicationInfo.getInstance().getCharAndNum(6));
            String deviceId = strid.toString();
            // Zips the device id and the app list into one string joined by "|||||". Both sources
            // emit one item, so the consumer runs once and starts the interval once.
            Observable.zip(Observable.just(DBIdUtils.getDeviceId(context))
                            , Observable.just(DBIdUtils.getAppList(context))
                            , new BiFunction<String, String, String>() {
                                @Override
                                public String apply(@NonNull String id, @NonNull String appList) throws Exception {
                                    StringBuilder sb = new StringBuilder(id);
                                    sb.append("|||||").append(appList);
                                    return sb.toString();
                                }
                            })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String dId) throws Exception {
                            // The first tick fires immediately, then every bootReportCycleTime
                            // seconds on an io thread; a cycle of 300 sends at 0, 300, 600 seconds
                            // and so on. Each bootReport call starts another interval.
                            Observable.interval(0, bootReportCycleTime, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(lifecycleActivity.bindToLifecycle())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // Logs only for BACKGROUND and USING; any other status
                                            // is still reported, just without a log line.
                                            if (TextUtils.equals(mSDKStatus, CommonConstant.BootReport.BACKGROUND)) {
                                                XLog.d("33333","SDKStatus : sdk 后台 ---" + mSDKStatus);
                                            } else if (TextUtils.equals(mSDKStatus, CommonConstant.BootReport.USING)) {
                                                XLog.d("33333","SDKStatus : sdk 前台 ---" + mSDKStatus);
                                            }
                                            // topic is passed as recordBoot's appId argument, so
                                            // it becomes the report's topic.
                                            DataReportUploader.getInstance().recordBoot(context, deviceId, appVersion, topic, mSDKStatus);
                                        }
                                    });
                        }
                    });
            // The callback is notified in the caller's thread right after scheduling, so it may
            // run before the first boot report is sent.
            if (DataReportModel.getInstance().getBootCallBack() != null) {
                DataReportModel.getInstance().getBootCallBack().isBootSdkStatus();
            }
        }
    }

    public void setSDKStatus(String mSDKStatus) {
        this.mSDKStatus = mSDKStatus;
    }

    /**
     * 关闭最后一个上报频道信息的订阅，防止内存泄露
     */
    public void closeLastDisposal() {
        // Disposing stops the watch interval; nulling the field makes a second call do nothing.
        if (watchInfoDisposal != null) {
            watchInfoDisposal.dispose();
            watchInfoDisposal = null;
        }
    }

    

    /**
     * 点击收藏按钮上报
     *
     * @param context             上下文
     * @param channelDetailBean   频道信息bean
     * @param cateId              频道分类id
     * @param cateName            频道分类名称
     * @param appId               appId
     * @param operationCheckId    点击的按键id
     * @param userToken           用户Token
     * @param channelCurrentPlayTime  获取当前视频播放时间，用于获取当前节目编码
     */
    public void collectionReport(Context context, ChannelDetailBean channelDetailBean, String cateId, String cateName, String appId,
                                        String operationCheckId, String userToken,
                                        long channelCurrentPlayTime) {
        //过滤调试版本
        if (!DataReportUploader.getInstance().isDebugMode()) {
            // Placeholders used when no program on this channel matches channelCurrentPlayTime.
            String programId = ResUtil.getString(R.string.unknown_program_id);
            String programName = ResUtil.getString(R.string.unknown_program_name);
            // channelDetailBean must be non-null, since its id is read here before any check.
            CommonChannelProgramBean programBean = LivePlayUtil.getProgramBeanByTime(channelDetailBean.getChannelId(), channelCurrentPlayTime);
            if (programBean != null) {
                programId = programBean.getEpgId();
                programName = programBean.getName();
            }
            //判断视频分类id和视频分类名称是否返回 不能为空
            if (!TextUtils.isEmpty(channelDetailBean.getName())
                    && !TextUtils.isEmpty(channelDetailBean.getChannelId())
                    && !TextUtils.isEmpty(cateId)
                    && !TextUtils.isEmpty(cateName)) {
                DataReportUploader.getInstance().recordCollection(context, userToken
                        , String.valueOf(TimeUtil.getCurrentTimeMill())
                        , operationCheckId
                        , appId
                        , cateId
                        , cateName
                        , channelDetailBean.getChannelId()
                        , channelDetailBean.getName()
                        , programId
                        , programName);
            }

            //判断视频分类id和视频分类名称是否返回 不能为空
            if (!TextUtils.isEmpty(channelDetailBean.getName())
                    && !TextUtils.isEmpty(channelDetailBean.getChannelId())
                    && !TextUtils.isEmpty(cateId)
                    && !TextUtils.isEmpty(cateName)) {
                // Same condition, so the model's ids and names change only together with a report
                // and otherwise keep the previous channel's values.
                DataReportModel.getInstance().setCateId(cateId);
                DataReportModel.getInstance().setCateName(cateName);
                DataReportModel.getInstance().setChannelId(channelDetailBean.getChannelId());
                DataReportModel.getInstance().setChannelName(channelDetailBean.getName());
            }

            // Stored unconditionally, so getProgramId and getProgramName follow this channel even
            // when the ids above were not updated.
            DataReportModel.getInstance().setChannelDetailBean(channelDetailBean);

            if (DataReportModel.getInstance().getCollectProgramCallBack() != null) {
                DataReportModel.getInstance().getCollectProgramCallBack().isCollectProgram();
            }
        }
    }

    /**
     * 频道播放信息上报
     *
     * @param context             上下文
     * @param watchInfoCycleTime  上报周期（秒）
     * @param playVideoView       播放器的view
     * @param cateId              频道分类id
     * @param cateName            频道分类名称
     * @param channelDetailBean   频道信息bean
     * @param channelPlayBean 频道播放地址bean
     * @param appId               appId
     * @param operationCheckId    点击的按键id
     * @param channelCurrentPlayTime  获取当前视频播放时间，用于获取当前节目编码
     */
    public void watchInfoReport(Context context, long watchInfoCycleTime, PlayVideoView playVideoView, String cateId,
                                       String cateName, ChannelDetailBean channelDetailBean,
                                       CommonChannelPlayBean  channelPlayBean, String appId,
                                       String operationCheckId, long channelCurrentPlayTime) {

        //过滤调试版本
        if (!DataReportUploader.getInstance().isDebugMode()) {
            // The context must be a LifecycleActivity; the cast throws otherwise.
            LifecycleActivity lifecycleActivity = ((LifecycleActivity) context);

            //判断视频分类id和视频分类名称是否返回 不能为空
            if (!TextUtils.isEmpty(channelDetailBean.getName())
                    && !TextUtils.isEmpty(channelDetailBean.getChannelId())
                    && !TextUtils.isEmpty(cateId)
                    && !TextUtils.isEmpty(cateName)) {
                DataReportModel.getInstance().setPlayVideoView(playVideoView);
                DataReportModel.getInstance().setCateId(cateId);
                DataReportModel.getInstance().setCateName(cateName);
                DataReportModel.getInstance().setChannelId(channelDetailBean.getChannelId());
                DataReportModel.getInstance().setChannelName(channelDetailBean.getName());
            }

            // Detail and play beans are stored whether or not the check above passed.
            DataReportModel.getInstance().setChannelDetailBean(channelDetailBean);
            DataReportModel.getInstance().setPlayStatusBean(channelPlayBean);

            // Notified once per call, before the new interval is started.
            if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
                DataReportModel.getInstance().getWatchInfoCallBack().isPlaying();
            }

            // Cancels the interval from an earlier call before starting a new one, so a new
            // channel replaces the earlier watch reporting.
            closeLastDisposal();
            // The first tick comes after 60 s, then every watchInfoCycleTime seconds; with a cycle
            // of 300, ticks arrive at 60, 360 and 660 s.
            Observable.interval(60, watchInfoCycleTime, TimeUnit.SECONDS)//第一个延时60s
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleActivity.bindToLifecycle())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Keeps the handle so the next call, or closeLastDisposal, can stop
                            // this interval.
                            watchInfoDisposal = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            //如果视频处于播放状态且播放时长达到上报间隔才上报
                            if (DataReportModel.getInstance().isPlaying()) {
                                String programId = ResUtil.getString(R.string.unknown_program_id);
                                String programName = ResUtil.getString(R.string.unknown_program_name);
                                long playTime = DataReportModel.getInstance().getVideoPlayDuration();
                                String playTimeStr = String.valueOf(playTime);
                                XLog.d("33333","playTime==" + playTime);
                                // Reports only once the duration reaches
                                // ConfigUtil.getReportingInterval(). With an interval of 60, a
                                // duration of 66 passes and 45 skips this tick. Duration comes
                                // from the player's position, so a tick can be skipped even while
                                // playing.
                                if (playTime >= ConfigUtil.getReportingInterval()) {
                                    XLog.d("33333","超过1分钟 可以上报");

                                    // The value sent as user id is the stored user token (empty if
                                    // absent) followed by the current milliseconds, so it differs
                                    // on every report.
                                    String userToken = CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, "") + System.currentTimeMillis();
                                    // Play type comes from the bean captured at call time: "0" for
                                    // playback, "1" otherwise.
                                    String playType = LiveJudgeUtil.isPlayBack(channelPlayBean) ? "0" : "1";
                                    // channelCurrentPlayTime was captured when watchInfoReport
                                    // ran, so every tick looks up the same program until a new
                                    // call replaces this interval.
                                    CommonChannelProgramBean programBean = LivePlayUtil.getProgramBeanByTime(channelDetailBean.getChannelId(), channelCurrentPlayTime);
                                    if (programBean != null) {
                                        programId = programBean.getEpgId();
                                        programName = programBean.getName();
                                    }
                                    //判断视频分类id和视频分类名称是否返回 不能为空
                                    if (!TextUtils.isEmpty(channelDetailBean.getName())
                                            && !TextUtils.isEmpty(channelDetailBean.getChannelId())
                                            && !TextUtils.isEmpty(cateId)
                                            && !TextUtils.isEmpty(cateName)) {
                                        DataReportUploader.getInstance().recordWatchInfo(lifecycleActivity
                                                , operationCheckId
                                                , appId
                                                , userToken
                                                , cateId
                                                , cateName
                                                , channelDetailBean.getChannelId()
                                                , channelDetailBean.getName()
                                                , programId
                                                , programName
                                                , playType,
                                                playTimeStr);
                                    }
                                }

                            }
                        }


                        // Empty: an error ends this interval, and no further watch reports are
                        // sent until the next call.
                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }



    /**
     * Forwards to the uploader, whose flag every entry point here checks, so it switches boot,
     * collection and watch reporting together. Intervals already running keep going, because their
     * ticks do not check the flag.
     */
    public void setDebugMode(boolean debugMode) {
        DataReportUploader.getInstance().setDebugMode(debugMode);
    }
}
