/*
 * Drives the playback flow against the backend through RxJava subscriptions. init2 starts the CA
 * layer, stores the session and fetches the EPG index. requestAppAuth authenticates the device,
 * and requestLiveAuth checks rights for a channel; on success its consumer calls
 * requestPlayAddress. Each request's success and error consumers are small classes that call back
 * into this manager, read its public listener and player fields, and report through
 * notifyAuthFailure or notifyPlayUrlFailure. Subscriptions are tracked only while disposables
 * exists, which is from init2 until release.
 */
package app.live.auth;

import com.hotel.sdk.CAProxy;
import com.obsavio.live.mvp.model.EPGIndexModel;
import com.obsavio.live.mvp.model.LiveAAAModel;
import com.obsavio.live.mvp.model.PlayAddressModel;
import com.obsavio.live.mvp.model.StartAAAModel;
import com.obsavio.live.mvp.model.entity.LiveDrmKeyserverInfo;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.mvp.model.parameter.BaseAAADataParameter;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;
import com.obsavio.live.mvp.model.parameter.LiveAAADataParameter;
import com.obsavio.live.mvp.model.parameter.PlayAddressParameter;

import app.callback.AuthCallback;
import app.callback.InitCallback;
import app.callback.PlayUrlCallback;
import app.config.EpgConfig;
import app.network.RetrofitManager;
import app.base.util.JsonUtil;
import app.live.common.util.Logger2;
import app.live.common.util.SignUtil;
import app.util.EnvConfig;
import app.live.auth.core.PlayerCore;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lib.core.util.helper.ParamSorter;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 视频播放引擎的核心逻辑类
 * 封装视频播放引擎中播放器组件播放流程所使用的SDK接口，从初始化、鉴权到获取播放地址。
 */
public class CatvPlayManager {

    /* ============================== 属性： ============================== */

    public AuthCallback authListener;
    public PlayUrlCallback playListener;
    public CompositeDisposable disposables;
    public PlayerCore player;

    /**
     * Volatile so that a thread reading it in getInstance without the lock sees a fully built
     * manager. Because release sets it back to null, the next getInstance call builds a new
     * manager.
     */
    public static volatile CatvPlayManager instance = null;

    public static CatvPlayManager getInstance() {
        if (instance == null) {
            synchronized (CatvPlayManager.class) {
                if (instance == null) {
                    instance = new CatvPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every construction initialises RetrofitManager and sets debug logging from EnvConfig. The
     * constructor is public, so instances can also be made outside getInstance.
     */
    public CatvPlayManager() {
        //init retrofit
        RetrofitManager.getInstance().init();
        Logger2.setDebug(EnvConfig.isDebug());
    }

    /* ============================== 外部方法 ============================== */

    /**
     * 退出播放器并销毁资源
     * 在不需要使用播放器时调用
     */
    public void release() {
        // The CA layer exits first, then the player is released and all tracked subscriptions are
        // disposed. Disposing stops their consumers from receiving results that arrive after
        // release.
        CAProxy.CAProxyExit();
        if (player != null) {
            player.release();
            player = null;
        }

        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        authListener = null;
        playListener = null;
        // After this, init2 must be called again on a new manager before requests are tracked or a
        // player exists.
        instance = null;
    }


    /* ============================== 回调处理 ============================== */

    /**
     * 通知播放地址获取失败
     *
     * @param videoId   视频ID
     * @param code      错误码
     * @param desc      错误描述
     */
    public final void notifyPlayUrlFailure(String videoId, String code, String desc) {
        // With no play listener set, the failure is only logged.
        Logger2.e("ObsaVio", "onPlayAuthFailure Error = " + desc);
        if (playListener != null) {
            playListener.onPlayUrlFailure(videoId, code, desc);
        }
    }

    /**
     * APP（设备）鉴权失败回调
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    public final void notifyAuthFailure(String code, String desc) {
        // With no auth listener set, the failure is only logged.
        Logger2.i("ObsaVio", "onAppAuthListener Error = " + desc);
        if (authListener != null) {
            authListener.onAuthFailure(code, desc);
        }
    }

    /* ============================== SDK 内部方法 ============================== */

    /**
     * 初始化CatvPlayManager
     * 使用播放器前必须要先初始化
     *
     * @param session  sessionId必填
     * @param callback 初始化结果回调，可以为空
     */
    public void init2(String session, InitCallback callback) {
        Logger2.i("ObsaVio", "init: 1.00.00.005; isTest: " + EnvConfig.isTest() + "; isDebug: " + EnvConfig.isDebug());

        // The CA layer is initialised before the EPG index request because EpgIndexConsumer sets
        // CA parameters when the response arrives.
        CAProxy.CAProxyInit();
        EpgConfig.sessionId = session;

        // Both objects are created anew on each init2 call, replacing whatever the fields held
        // before.
        disposables = new CompositeDisposable();
        player = new PlayerCore();

        EPGIndexModel epgIndexModel = new EPGIndexModel();
        BaseEpgParameter parameter = new BaseEpgParameter();

        // On success, EpgIndexConsumer updates EpgConfig and the CA parameters, then calls
        // onInitSuccess. On failure, EpgIndexErrorConsumer reports a code through onInitFailure.
        // Either step is skipped when callback is null.
        addDisposable(epgIndexModel.getEPGIndex(parameter).subscribe(
                new EpgIndexConsumer(this, callback),
                new EpgIndexErrorConsumer(this, callback)
        ));
    }

    /**
     * 设置CA参数
     */
    public final void setCaParams(LiveDrmKeyserverInfo keyserverInfo) {
        // keyserverInfo must not be null, since each getter is called on it; it is parsed from the
        // EPG index parameters.
        CAProxy.CAProxySetParam("user", keyserverInfo.getUser());
        CAProxy.CAProxySetParam("terminal", keyserverInfo.getTerminal());
        CAProxy.CAProxySetParam("verification", keyserverInfo.getVerification());
        CAProxy.CAProxySetParam("aus_main", keyserverInfo.getAus_main());
    }


    /**
     * 监听去获取token结果
     *
     * @param listener 播放Token获取回调
     */
    public void setAuthListener(AuthCallback listener) {
        this.authListener = listener;
    }

    public void setPlayListener(PlayUrlCallback listener) {
        this.playListener = listener;
    }

    /* ============================== SDK内部： ============================== */

    public final boolean isOnValue(String val) {
        // Exact, case-sensitive match: "on" gives true, while "ON", "off" or null give false.
        return "on".equals(val);
    }

    /*APP（设备）鉴权:
        1.组装请求参数
        2.添加签名
        3.创建订阅者
        4.发起网络请求
        */
    public void requestAppAuth(String token) {
        Logger2.d("ObsaVio", "requestAppAuth");
        //保存 token
        EpgConfig.USER_TOKEN = token;
        StartAAAModel startAAAModel = new StartAAAModel();
        AAAParameter parameter = new AAAParameter();
        /*组装鉴权请求参数*/
        BaseAAADataParameter baseAAADataParameter = new BaseAAADataParameter();
        //添加加密签名数据
        parameter.setData(JsonUtil.toJson(baseAAADataParameter));

        // The signature is computed over the sorted parameters after the data is set and before
        // setSign. The data is therefore covered, and the sign field is still unset when the input
        // is built.
        String signObj = SignUtil.sign(ParamSorter.sortParams(parameter), SignUtil.SECRET_KEY);
        parameter.setSign(signObj);

        /*发起鉴权请求*/
        Disposable d = startAAAModel.getAppAuth(parameter).subscribe(
                new AppAuthConsumer(this),
                new AppAuthErrorConsumer(this));
        addDisposable(d);
    }

    /**
     * Only videoId and videoType go into this request. beginTime and endTime are carried by
     * LiveAuthConsumer into requestPlayAddress.
     */
    public void requestLiveAuth(String videoId, String videoType, String beginTime, String endTime) {
        Logger2.d("ObsaVio", "requestAuthGetPlayUrl" + " videoId:" + videoId);
        LiveAAAModel liveAAAModel = new LiveAAAModel();
        AAAParameter parameter = new AAAParameter();
        LiveAAADataParameter liveAAADataParameter = new LiveAAADataParameter();
        // 添加请求数据
        liveAAADataParameter.setTv_channel(videoId);
        liveAAADataParameter.setVideoType(videoType);
        //添加加密签名数据
        parameter.setData(JsonUtil.toJson(liveAAADataParameter));
        // Same order as in requestAppAuth: the data is set, the sorted parameters are signed, then
        // the sign is attached.
        String signObj = SignUtil.sign(ParamSorter.sortParams(parameter), SignUtil.SECRET_KEY);
        parameter.setSign(signObj);

        /*发起鉴权请求*/
        Disposable d = liveAAAModel.getLiveAuth(parameter).subscribe(
                new LiveAuthConsumer(this, videoId, videoType, beginTime, endTime),
                new LiveAuthErrorConsumer(this, videoId)
        );
        addDisposable(d);
    }

    /**
     * Called from LiveAuthConsumer. playType is the authorization result type and index is its
     * try-times value. PlayAddressConsumer receives playType as its type and videoType as its
     * playType.
     */
    public final void requestPlayAddress(String videoId, String videoType, String beginTime, String endTime, String playType, int index, String authTimestamp, String playAuthSign) {
        Logger2.d("ObsaVio", "requestPlayAddress");
        // 创建网络请求的模型和参数
        PlayAddressModel playAddressModel = new PlayAddressModel();
        PlayAddressParameter playAddressParameter = new PlayAddressParameter();

        // 设置播放参数
        playAddressParameter.setVideoId(videoId);
        playAddressParameter.setVideoType(videoType);
        playAddressParameter.setBeginTime(beginTime);
        playAddressParameter.setEndTime(endTime);
        playAddressParameter.setAuthTimestamp(authTimestamp);
        playAddressParameter.setPlayAuthSign(playAuthSign);

        // 发起播放地址请求
        Disposable d = playAddressModel.getPlayAddress(playAddressParameter).subscribe(
                new PlayAddressConsumer(this, videoId, playType, index, videoType),
                new PlayAddressErrorConsumer(this, videoId)
        );
        addDisposable(d);
    }



    /**
     * 添加可消耗
     *
     * @param d Disposable
     */
    public final void addDisposable(Disposable d) {
        // When disposables is null, which is before init2 or after release, the request still runs
        // but release cannot cancel it.
        if (disposables != null) {
            disposables.add(d);
        }
    }


    /* ============================== 用于获取订阅者 ============================== */

    public Observable<ResponseBody> postAppAuth(Map<String, Object> map) {
        // Returns the raw Retrofit observable with the map as request parameters; nothing is
        // subscribed here, so the caller must subscribe and track the result.
        return RetrofitManager.getInstance().getRequest().getCategories(map);
    }


    public Observable<ResponseBody> postLiveAuth(Map<String, Object> map) {
        return RetrofitManager.getInstance().getRequest().getChannelList(map);
    }

    public Observable<ResponseBody> postProgramList(Map<String, Object> map) {
        return RetrofitManager.getInstance().getRequest().getPlaybillsByChannel(map);
    }
}
