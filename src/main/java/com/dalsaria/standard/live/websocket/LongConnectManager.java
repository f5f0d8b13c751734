/*
 * Keeps one process-wide long connection to the live push server and turns its messages into app
 * events. openWebSocket fetches a server timestamp over HTTP, replaces any existing LiveWanClient
 * with a newly signed one, opens it and attaches a listener. The listener handles two commands.
 * For connect, the ws_id is uploaded with the device id and stored on the client and
 * LiveDataInstance. For push_message, the action becomes a pay, subscribe, location or
 * forced-logout event. isInit is the shared guard: it turns true when the socket opens and blocks
 * further openWebSocket calls, and disConnect, retryConnect and a failed timestamp request clear
 * it.
 */
package com.dalsaria.standard.live.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.SubscribeLocationBean;
import com.dalsaria.standard.live.constant.SocketConstant;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.TimeStampResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.NetworkUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.websocket.callback.WanClientListener;
import com.dalsaria.standard.live.websocket.client.WanMessage;
import com.dalsaria.xlog.XLog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 长连接 管理
 */
public class LongConnectManager {

    public final String TAG = "longConnectManager";
    /**
     * Eagerly created instance; LiveWanClient reaches it through getInstance to trigger
     * reconnection.
     */
    public static final LongConnectManager ourInstance = new LongConnectManager();

    public static LongConnectManager getInstance() {
        return ourInstance;
    }

    /**
     * Replaced by each successful timestamp response, after the previous client has been
     * disconnected.
     */
    public LiveWanClient liveWanClient;

    public LongConnectManager() {

    }

    /**
     * Set true only from onServerConnected, so it stays false while a timestamp request or
     * handshake is pending; a second openWebSocket call in that window starts another request.
     */
    public boolean isInit = false;
    public boolean isDebug = false;


    public boolean isDebug() {
        return isDebug;
    }

    public boolean isConnect() {
        if (liveWanClient != null) {
            return liveWanClient.isOpen();
        }
        return false;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Keeps the liveWanClient reference, but its socket is gone, so isConnect reports false and
     * openWebSocket can start again.
     */
    public void disConnect() {
        if (liveWanClient != null) {
            liveWanClient.disconnect();
        }
        isInit = false;
    }

    /**
     * Compares against the token the current client captured at construction; a null client or an
     * empty token gives false.
     */
    public boolean isSameUser(String token) {
        if (liveWanClient == null || TextUtils.isEmpty(token)) {
            return false;
        }
        String s = token;
        return s.equals(liveWanClient.getUserToken());
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void openWebSocket() {
        // Returns without doing anything once the socket has opened; callers that want a fresh
        // connection clear the flag first, as retryConnect does.
        if (isInit) {
            XLog.d("--websocket--", "current isConnect:");
            return;
        }

        if (liveWanClient != null) {
            liveWanClient.disconnect();
        }
        // Forced to false right before use, so the non-debug key, secret and URLs are chosen
        // whatever setDebug stored.
        isDebug = false;
        final String key = SocketConstant.getSocketKey(isDebug);
        final String secret = SocketConstant.getSocketSecret(isDebug);
        final String connectUrl = SocketConstant.getConnectUrl(isDebug);
        // The timestamp request carries only the app key; the returned timestamp feeds the
        // connection signature.
        String url = SocketConstant.getTimeStampUrl(isDebug) + "?appkey=" + key;
        XLog.i(TAG, "timeStampUrl" + url);
        HttpRequest.getInstance().getApiService(HttpService.class)
                .getWebSocketTimeStamp(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<TimeStampResponse>() {
                    @Override
                    public void onError(RxCompatException e) {
                        // A failed request creates no new client and clears the guard, so a later
                        // openWebSocket call can try again.
                        isInit = false;
                        XLog.i(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResult(final TimeStampResponse response) {
                        // A missing meta, a status other than 200 or missing data leaves
                        // everything as it was, including any existing client and isInit.
                        if (response != null && response.getMeta() != null) {
                            int statusCode = response.getMeta().getStatus_code();
                            if (statusCode == 200 && response.getData() != null) {
                                long timeStamp = response.getData().getTimestamp();
                                XLog.i(TAG, "onResult:1123 " + FastJsonUtil.getInstance().toJson(response));
                                final String id = DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext());
                                // Disconnecting here as well covers a client created by an
                                // earlier, overlapping request.
                                if (liveWanClient != null) {
                                    liveWanClient.disconnect();
                                }
                                liveWanClient = new LiveWanClient(connectUrl, key, secret, id, timeStamp);
                                liveWanClient.setDebug(DalsaRiaLive.getInstance().isDebug());
                                liveWanClient.openConnect();
                                liveWanClient.setWanClientListener(new WanClientListener() {
                                    @Override
                                    public void onClientMessageReceive(String msg) {
                                        try {
                                            XLog.d(TAG, "onClientMessageReceive:" + msg);
                                            // The string is the same JSON that LiveWanClient
                                            // already parsed; it is parsed again here to reach
                                            // data.
                                            WanMessage wanMessage = FastJsonUtil.getInstance().fromJson(msg, WanMessage.class);
                                            Object data = wanMessage.getData();
                                            String cmd = wanMessage.getCmd();
                                            switch (cmd) {
                                                case LiveWanClient.CMD_CONNECT://连接成功
                                                    // data is turned back into text and parsed as
                                                    // WsData. Its ws_id is uploaded with the device id,
                                                    // then stored on LiveDataInstance and on the client
                                                    // for outgoing pings.
                                                    WanMessage.WsData wsData = FastJsonUtil.getInstance().fromJson(data.toString(), WanMessage.WsData.class);
                                                    XLog.i(TAG, "onClientMessageReceive: wsId = " + wsData.getWs_id());
                                                    uploadWs(wsData.getWs_id(), id);
                                                    LiveDataInstance.getInstance().setWsId(wsData.getWs_id());
                                                    liveWanClient.setWsId(wsData.getWs_id());
                                                    break;
                                                case LiveWanClient.CMD_MSG://消息
                                                    // data is re-serialized so org.json can read it; a
                                                    // missing action makes getString throw, which the
                                                    // catch below logs, so nothing is posted.
                                                    String s = FastJsonUtil.getInstance().toJson(data);
                                                    JSONObject jSONObject = new JSONObject(s);
                                                    String action = jSONObject.getString("action");
                                                    String wsDataString = "";
                                                    // wsData is optional and stays an empty string when
                                                    // absent.
                                                    if (jSONObject.has("wsData")) {
                                                        wsDataString = jSONObject.getString("wsData");
                                                    }
                                                    // UserStateChangeEvent codes: 1 for pay with no
                                                    // payload, 3 with the subscribed channel, 4 with the
                                                    // location; any other action is ignored.
                                                    if ("pay".equals(action)) {
                                                        RxBus2.get().post(new UserStateChangeEvent(1));//支付回调，通知
                                                    } else if ("subscribe".equals(action)) {
                                                        SubscribeChannelBean subscribeChannelBean = FastJsonUtil.getInstance().fromJson(wsDataString, SubscribeChannelBean.class);
                                                        RxBus2.get().post(new UserStateChangeEvent(3, subscribeChannelBean));
                                                    } else if ("xcxposition".equals(action)) {
                                                        SubscribeLocationBean subscribeLocationBean = FastJsonUtil.getInstance().fromJson(wsDataString, SubscribeLocationBean.class);
                                                        RxBus2.get().post(new UserStateChangeEvent(4, subscribeLocationBean));
                                                    } else if ("login".equals(action)) {//退出登录操作。
                                                        // The stored token, user info and login user id are
                                                        // cleared before the event is posted, so subscribers
                                                        // already see the logged-out state.
                                                        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
                                                        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
                                                        CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
                                                        SingleOutLoginEvent singleOutLoginEvent = FastJsonUtil.getInstance().fromJson(wsDataString, SingleOutLoginEvent.class);
                                                        if (singleOutLoginEvent == null) {
                                                            singleOutLoginEvent = new SingleOutLoginEvent();
                                                        }
                                                        // A missing payload yields an event without a
                                                        // message, posted after the credentials are cleared.
                                                        if (!TextUtils.isEmpty(singleOutLoginEvent.getMsg())) {
                                                            ToastUtils.show(singleOutLoginEvent.getMsg());
                                                        }
                                                        EventBus.getDefault().post(singleOutLoginEvent);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            XLog.e(TAG, e.toString());
                                        }

                                    }

                                    @Override
                                    public void onServerConnected() {
                                        // Runs on the socket callback thread; from here on
                                        // openWebSocket returns early until the flag is cleared.
                                        isInit = true;
                                        XLog.i(TAG, "onServerConnected: ");

                                    }
                                });
                            }
                        }

                    }
                });
    }

    /**
     * 重连
     */
    public void retryConnect() {
        // Without a network nothing happens, and since LiveWanClient cancelled its own timers
        // before calling, no further attempt follows from that path.
        if (NetworkUtil.isNetworkAvailable()) {
            Log.i(TAG, "reConnect: ");
            // Clearing the guard first is required, otherwise openWebSocket would return at once
            // after an earlier successful connection.
            isInit = false;
            openWebSocket();
        }
    }

    /**
     * 长链连接上传
     */
    public void uploadWs(String uuid, String deviceID) {
        // Sends the ws_id as wsid and the device id as deviceid; the outcome is only logged, with
        // no retry.
        HashMap<String, String> params = new HashMap<>();
        params.put("wsid", uuid);
        params.put("deviceid", deviceID);
        HttpRequest.getInstance().getApiService(HttpService.class)
                .uploadWps(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse>() {
                    @Override
                    public void onError(RxCompatException e) {
                        XLog.i(TAG, "onResult: uploadws fail" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResult(BaseHttpResponse response) {
                        XLog.i(TAG, "onResult: uploadws Success" + response.getCode());
                    }
                });
    }

}
