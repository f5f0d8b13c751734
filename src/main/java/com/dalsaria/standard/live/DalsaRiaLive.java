/*
 * Serves as the SDK's single entry point. init sets up screen adaptation, shared preferences,
 * logging, HTTP, schedulers, a Room database and the player, then fetches configuration and the
 * SDK-enabled flag. startLiveActivity puts several checks in front of FullPlayVideoActivity: the
 * app key and secret must be set, the device must pass a region check (cached in shared
 * preferences, otherwise requested by MAC), and the base config and SDK-enabled flag must be
 * known. Each missing piece is fetched, and openFullActivity is re-entered once it arrives.
 * Results go to the OnLaunchLiveListener, whose reference lives on the singleton with the target
 * activity and channel ids until release clears them.
 */
package com.dalsaria.standard.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.bean.HuNanLocalBean;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.bean.LiveSdkEnableBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.AppDatabase;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.constant.HqPlayerType;
import com.dalsaria.standard.live.player.constant.HqRenderType;
import com.dalsaria.standard.live.player.options.HqPlayerOption;
import com.dalsaria.standard.live.report.DataReportModel;
import com.dalsaria.standard.live.report.callback.BootCallBack;
import com.dalsaria.standard.live.report.callback.CollectCallBack;
import com.dalsaria.standard.live.report.callback.WatchInfoCallBack;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.RxThreadUtils;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.TimeUtilRequest;
import com.dalsaria.xlog.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

/**
 * 对外访问入口
 */
public class DalsaRiaLive {

    public static final String TAG = "DalsaRiaLive";

    /**
     * Created lazily by getInstance; the reportX methods return this same field so calls can be
     * chained.
     */
    public static DalsaRiaLive dalsaRiaLive; //单例

    public Context mContext; //全局context
    /**
     * Read by initOkHttp during init, so it must be set before the three-argument init runs, which
     * is why the overloads assign it before delegating.
     */
    public boolean isDebug = true; // 是否是测试环境
    public String appKey; //业务方appkey
    public String appSecret; //业务方appSecret
    public String cateId;      //欲跳转直播的 直播频道分类Id
    public String channelId;   //欲跳转直播的 直播频道Id
    public String extraParam;  //附加参数
    /**
     * Empty until requestLiveSdkEnable succeeds and reset by clearRequestData; "0" blocks opening
     * the live page, and any other non-empty value allows it.
     */
    public String liveEnableSdk;    //直播sdk可用
    public AppDatabase appDatabase;
    public OnLaunchLiveListener launchLiveListener;
    public Activity targetActivity;  //调用跳转直播的activity
    /**
     * True once a base config exists, either cached in shared preferences at init or stored by a
     * successful requestBaseConfig; when false, opening the live page first fetches the config.
     */
    public boolean isRequestConfigSuccess;

    /**
     * The lock is taken only while the instance is still null, so later calls return the existing
     * object without synchronizing.
     */
    public static DalsaRiaLive getInstance() {
        if (dalsaRiaLive == null) {
            synchronized (DalsaRiaLive.class) {
                if (dalsaRiaLive == null) {
                    dalsaRiaLive = new DalsaRiaLive();
                }
            }
        }
        return dalsaRiaLive;
    }

    //获取业务方app的userId
    public String getUserId() {
        // Returns an empty string rather than null when no user info is stored.
        if (CommonSpUtil.getUserInfo() != null) {
            return CommonSpUtil.getUserInfo().getUserId();
        }
        return "";
    }

    /**
     * Each overload stores its extra setting and then delegates, so every path ends in the
     * three-argument init.
     */
    public void init(Context mContext, String key, String secret, String extraParam, boolean isDeBug) {
        this.isDebug = isDeBug;
        init(mContext, key, secret, extraParam);
    }

    public void init(Context mContext, String key, String secret, String extraParam) {
        this.extraParam = extraParam;
        init(mContext, key, secret);
    }

    public void init(Context mContext, String key, String secret, boolean isDeBug) {
        this.isDebug = isDeBug;
        init(mContext, key, secret);
    }

    /**
     * Order matters here: preferences must be ready before getConfigBean is read, and HTTP,
     * schedulers and the database must exist before prepareRequest issues network calls.
     */
    public void init(Context mContext, String key, String secret) {
        this.mContext = mContext;
        GonScreenAdapter.getInstance().init(mContext);
        appKey = key;
        appSecret = secret;
        CommonSpUtil.init(mContext);
        XLog.initialize(null);
        initOkHttp();
        initSchedulers();
        initDB();
        initPlayer();
        // Only a cached config counts here; the fresh request comes afterwards in prepareRequest.
        isRequestConfigSuccess = CommonSpUtil.getConfigBean() != null;
        prepareRequest();
    }

    //准备请求init时候需要请求的内容
    private void prepareRequest() {
        TimeUtilRequest.initTime(); //初始化时间
        // The config is refreshed at init only when a cached copy already exists; otherwise it is
        // fetched later, when startLiveActivity calls requestBaseConfig(true).
        if (isRequestConfigSuccess) {
            requestBaseConfig(false);
        }
        // Passes false so a result is only cached in liveEnableSdk and no page is opened during
        // init.
        requestLiveSdkEnable(false);
    }

    private void initSchedulers() {
        ProviderSchedulers.initialize();
    }

    public void initOkHttp() {
        HttpRequest.getInstance()
                .setBaseUrl(CommonConstant.BaseConstant.BASE_URL)
                .setDebug(isDebug)
                .setOkHttpClient(HttpRequest.getInstance().createDefaultClient())
                .setRetrofit(HttpRequest.getInstance().createRetrofit());
    }

    private void initPlayer() {
        // The player types are passed in the order listed, hardware IJK first and the system
        // player last.
        HqMediaPlayerManager.getInstance().setHqPlayerOption(new HqPlayerOption.HqPlayerConfigBuilder()
                .setPlayerSequence(HqPlayerType.IJK_PLAYER_HARD, HqPlayerType.IJK_PLAYER_SOFT, HqPlayerType.SYSTEM_PLAYER)
                .setRenderType(HqRenderType.SURFACE_VIEW)
                .setLoopCount(100)
                .setShowPlayerInfo(false)
                .build());
    }

    //构建本地数据库
    private void initDB() {
        RoomDatabase.Builder builder = Room.databaseBuilder(mContext, AppDatabase.class, "dalsaria_live_data");
        // Lets database queries run on the main thread without Room throwing.
        builder.allowMainThreadQueries();
        // When the schema version changes with no migration, in either direction, Room drops and
        // recreates the tables, so stored data is lost rather than causing a crash.
        builder.fallbackToDestructiveMigration();
        builder.fallbackToDestructiveMigrationOnDowngrade();
        appDatabase = (AppDatabase) builder.build();
    }

    //启动直播页面
    public void startLiveActivity(Activity mActivity, OnLaunchLiveListener mLaunchLiveListener) {
        // Stored on the singleton because openFullActivity and the async callbacks read these
        // fields later, possibly after this method has returned.
        launchLiveListener = mLaunchLiveListener;
        targetActivity = mActivity;
        TimeUtilRequest.initTime();
        // Returns true when the outcome is already settled: the key or secret is missing, a recent
        // failed region check is cached, or a same-day pass is cached. Only otherwise is the
        // region check requested from the server.
        if (flagIpShift(mLaunchLiveListener)) {
            return;
        }
        XLog.i(TAG, "startLiveActivity: no same day");
        //请求判断是否是湖南地区
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .getIsHuNanLocal(DBIdUtils.getMac(mActivity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<HuNanLocalBean>>() {
                    @Override
                    public void onResult(BaseHttpResponse<HuNanLocalBean> result) {
                        // The check passes only with a non-null body, non-null data and code 0;
                        // anything else reports the server's own code and message.
                        if (result != null && result.getData() != null && result.getCode() == 0) {
                            // A getIsTrue value of 1 means the device is in the allowed area; any
                            // other value fails with 4001.
                            if (result.getData().getIsTrue() == 1) {
                                if (isRequestConfigSuccess) {
                                    openFullActivity();
                                } else {
                                    //内部基础配置未请求成功
                                    requestBaseConfig(true);
                                }
                            } else {
                                if (mLaunchLiveListener != null) {
                                    mLaunchLiveListener.onOpenLiveFail(4001, "不在指定区域");
                                }
                            }
                            //IP选址结果 放入sharedPreference
                            IpShiftBean ipShiftBean = new IpShiftBean(TimeUtil.getCurrentTimeMill(), result.getData());
                            CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
                        } else {
                            if (mLaunchLiveListener != null && result != null) {
                                // This uses the captured listener, which stays valid even if
                                // release() runs before the response arrives.
                                mLaunchLiveListener.onOpenLiveFail(result.getCode(), result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        // Network or parse failures report the code and message carried by the
                        // RxCompatException.
                        if (mLaunchLiveListener != null) {
                            mLaunchLiveListener.onOpenLiveFail(e.getCode(), e.getMessage());
                        }
                    }
                });

    }

    //获取IP选址结果 并标记
    private boolean flagIpShift(OnLaunchLiveListener mLaunchLiveListener) {
        // Without both credentials no request is made; the launch fails with 4002 and returns
        // true.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            if (mLaunchLiveListener != null) {
                mLaunchLiveListener.onOpenLiveFail(4002, "appkey未配置");
            }
            return true;
        } else {
            String ipShiftJson = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
            if (!TextUtils.isEmpty(ipShiftJson)) {
                IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(ipShiftJson, IpShiftBean.class);
                // This branch is taken only when the cached bean carries a non-zero ipShiftTime.
                if (ipShiftBean != null && ipShiftBean.getIpShiftTime() != 0) {
                    long second = TimeUtil.getCurrentTimeMill() - ipShiftBean.getIpShiftTime();
                    // Elapsed milliseconds are divided down to seconds. For example, 90,500 ms
                    // gives 90; with a limit of 120, 90 < 120, so the launch fails with 4001.
                    if (second / 1000 < ConfigUtil.getIpShiftOutOfDate()) {
                        XLog.i(TAG, "startLiveActivity: 二维码扫码 位置异常" + ipShiftBean.getIpShiftTime());
                        // Returning true depends on a listener being present; with a null listener
                        // control falls through to return false and the server check runs.
                        if (mLaunchLiveListener != null) {
                            mLaunchLiveListener.onOpenLiveFail(4001, "不在指定区域");
                            return true;
                        }
                    }
                } else {
                    //  判断当天是否进入
                    if (ipShiftBean != null && ipShiftBean.getLocalBean() != null) {
                        // Compares the current time and the bean's requestTime as calendar days; a
                        // pass from a previous day leads to a fresh server check.
                        if (ipShiftBean.getLocalBean().getIsTrue() == 1 && CalendarUtil.isSameDay(new Date(TimeUtil.getCurrentTimeMill()), new Date(ipShiftBean.getRequestTime()))) {
                            if (isRequestConfigSuccess) {
                                openFullActivity();
                            } else {
                                //内部基础配置未请求成功
                                requestBaseConfig(true);
                            }
                            XLog.i(TAG, "startLiveActivity: same day");
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    private void openFullActivity() {
        // requestLiveSdkEnable(true) stores a non-empty value before calling back here, so this
        // re-entry reaches the next branch instead of looping. An empty isEnable in the response
        // stops the chain silently.
        if (TextUtils.isEmpty(liveEnableSdk)) {
            //尚未获取sdk可用状态 先进行请求
            requestLiveSdkEnable(true);
            return;
        } else if ("0".equals(liveEnableSdk)) {
            XLog.i(TAG, "isRequestEnableSdk no enable sdk");
            if (launchLiveListener != null) {
                launchLiveListener.onOpenLiveFail(4003, "直播sdk尚未开放");
            }
            return;
        }
        // With a null target activity, for example after release, nothing is started and no
        // success callback fires.
        if (targetActivity != null) {
            Intent intent = new Intent(targetActivity, FullPlayVideoActivity.class);
            // Required because the intent may be started from a context that is not an activity
            // task, such as after the caller finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both extras are added only when a channel id is set; cateId goes along even if it is
            // null.
            if (!TextUtils.isEmpty(channelId)) {
                intent.putExtra("channelId", channelId);
                intent.putExtra("cateId", cateId);
            }
            targetActivity.startActivity(intent);
            if (launchLiveListener != null) {
                launchLiveListener.onOpenLiveSuccess();
            }
        }
    }

    //获取基础配置
    public void requestBaseConfig(boolean openLiveActivity) {
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .getChannelBaseConfig(DateFormatUtil.getYearMonthDay(TimeUtil.getCurrentTimeMill()))
                .compose(RxThreadUtils.observableToMain())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<CommonConfigBean>>() {

                    @Override
                    public void onError(RxCompatException e) {
                        // Failures are reported only when the request was part of opening the live
                        // page; background refreshes fail quietly.
                        if (openLiveActivity && launchLiveListener != null && e != null) {
                            launchLiveListener.onOpenLiveFail(e.getCode(), e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(BaseHttpResponse<CommonConfigBean> result) {
                        if (result != null && result.getData() != null) {
                            isRequestConfigSuccess = true;
                            // The server timestamp is multiplied by 1000 (5 becomes 5000) so
                            // tryRequestBaseConfig can compare it on the same scale as
                            // TimeUtil.getCurrentTimeMill.
                            result.getData().setTimesTamp(result.getTimeStamp() * 1000L);
                            // Persisting the config is what makes isRequestConfigSuccess true at
                            // the next init, through CommonSpUtil.getConfigBean.
                            CommonSpUtil.putString(CommonSpUtil.SpKey.BASE_CONFIG_DATA, FastJsonUtil.getInstance().toJson(result.getData()));
                            if (openLiveActivity) {
                                openFullActivity();
                            }
                        }
                    }
                });
    }


    public void requestLiveSdkEnable(boolean openLiveActivity) {
        //获取直播sdk是否可用
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .getLiveSdkEnable()
                .compose(RxThreadUtils.observableToMain())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LiveSdkEnableBean>>() {
                    @Override
                    public void onResult(BaseHttpResponse<LiveSdkEnableBean> resultData) {
                        // A response without a non-empty isEnable value leaves liveEnableSdk
                        // unchanged and triggers no callback.
                        if (resultData != null && resultData.getData() != null && !TextUtils.isEmpty(resultData.getData().isEnable())) {
                            liveEnableSdk = resultData.getData().isEnable();
                            XLog.i(TAG, "requestLiveSdkEnable " + liveEnableSdk + "  " + openLiveActivity);
                            if (openLiveActivity) {
                                openFullActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        if (openLiveActivity) {
                            XLog.i(TAG, "isRequestEnableSdk onError");
                            if (launchLiveListener != null && e != null) {
                                // Errors always use code 4004 here, whatever code the exception
                                // carries.
                                launchLiveListener.onOpenLiveFail(4004, e.getMessage());
                            }
                        }
                    }
                });
    }

    //启动直播页面
    public void startLiveActivity(Activity mActivity, OnLaunchLiveListener mLaunchLiveListener, String channelId, String cateId) {
        // These stay on the singleton after launch and are cleared only by release; the next call
        // without ids would otherwise reuse them.
        this.channelId = channelId;
        this.cateId = cateId;
        startLiveActivity(mActivity, mLaunchLiveListener);
    }

    //内部基础配置更新(默认)
    public void tryRequestBaseConfig() {
        CommonConfigBean commonConfigBean = CommonSpUtil.getConfigBean();
        if (commonConfigBean != null) {
            XLog.i(TAG, "tryRequestBaseConfig: 11  " + commonConfigBean.getTimesTamp());
            XLog.i(TAG, "tryRequestBaseConfig: 22 " + TimeUtil.getCurrentTimeMill());
        }
        // Refreshes only when a cached config exists and its timestamp falls on a different
        // calendar day than now; with no cache nothing is requested.
        if (commonConfigBean != null && !CalendarUtil.isSameDay(commonConfigBean.getTimesTamp(), TimeUtil.getCurrentTimeMill())) {
            requestBaseConfig(false);
        }
    }

    //退出时清除内存缓存的数据
    public void clearRequestData() {
        // Resetting to empty makes the next openFullActivity query the server again before
        // launching.
        liveEnableSdk = "";
    }

    //释放直播sdk主动抛出的各种监听和context的引用
    public void release() {
        // Callbacks already in flight still use the listener captured in startLiveActivity, but
        // openFullActivity reads these fields and will not start the page after this.
        launchLiveListener = null;
        channelId = null;
        cateId = null;
        targetActivity = null;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public OnLaunchLiveListener getLaunchLiveListener() {
        return launchLiveListener;
    }

    /**
     * Registers the callback with DataReportModel and returns the singleton so further report
     * calls can be chained.
     */
    public DalsaRiaLive reportBoot(BootCallBack boot) {
        DataReportModel.getInstance().addBootCallBack(boot);
        return dalsaRiaLive;
    }

    public DalsaRiaLive reportCollectProgram(CollectCallBack collect) {
        DataReportModel.getInstance().addCollectProgramCallBack(collect);
        return dalsaRiaLive;
    }

    public DalsaRiaLive reportWatchProgramInfo(WatchInfoCallBack watchInfo) {
        DataReportModel.getInstance().addWatchInfoCallBack(watchInfo);
        return dalsaRiaLive;
    }
}
