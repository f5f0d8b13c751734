/*
 * Builds a signed WebSocket URL for the live SDK's long connection, owns the socket client and
 * keeps it alive with timer tasks. The constructor signs the connection parameters and creates the
 * client, and openConnect starts it. Each inbound binary frame is decoded as UTF-8 JSON and
 * forwarded to the listener on the main thread when its cmd is connect or push_message; every
 * successfully parsed frame then restarts the heartbeat. The heartbeat shares one Timer between a
 * ping task and a check task; once the socket reports closed, the check task cancels all timers
 * and hands reconnection to LongConnectManager. disconnect closes the socket and cancels those
 * timers.
 */
package com.dalsaria.standard.live.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.MD5Util;
import com.dalsaria.standard.live.websocket.base.BaseWanClient;
import com.dalsaria.standard.live.websocket.client.JWebSocketClient;
import com.dalsaria.standard.live.websocket.client.WanMessage;
import com.dalsaria.xlog.XLog;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWanClient extends BaseWanClient {
    public static final String TAG = LiveWanClient.class.getSimpleName();
    /**
     * Null when the constructor could not build the URI; every method here checks for that before
     * using it.
     */
    public JWebSocketClient webSocketClient;

    /**
     * 连接成功
     */
    public static final String CMD_CONNECT = "connect";
    /**
     * 消息推送
     */
    public static final String CMD_MSG = "push_message";
    /**
     * 心跳
     */
    public static final String CMD_PING = "ping";

    /**
     * Sent as request_id in every ping frame.
     */
    public static final String requestId = "live_sdk";
    /**
     * 心跳
     */

    public Timer heartBeatTimer;
    /**
     * Both tasks run on heartBeatTimer: startHeartBeat replaces them, while disconnect and the
     * closed-socket check cancel them.
     */
    public TimerTask heartBeatTask;
    public TimerTask netConnectTask;
    public String appKey;
    public String userToken;

    /**
     * Empty until LongConnectManager passes on the ws_id from the server's connect message; it
     * fills from_ws_id in pings.
     */
    public String wsId = "";

    /**
     * Reads the stored user token once, so getUserToken reports the token held at construction
     * even if the stored one changes later. Any exception while signing or parsing leaves
     * serverAddress null, and the constructor then returns with no socket client.
     */
    public LiveWanClient(String url, String key, String secret, String deviceId, long timestamp) {
        URI serverAddress = null;
        //签名，webSocket对应的有token 和 deviceid
        try {
            appKey = key;
            userToken = CommonSpUtil.getToken();
            // The signed string lists appkey, appsecret, deviceid, timestamp and userid in that
            // fixed order; the secret takes part in the hash but is never placed in the URL.
            String pre = MD5Util.md5("appkey=" + key + "&appsecret=" + secret + "&deviceid=" + deviceId + "&timestamp=" + timestamp + "&userid=" + userToken);
            // substring(8, 24) keeps the 16 characters at positions 8 through 23 of the first
            // digest, and the sign is the digest of that slice.
            String sub = pre.substring(8, 24);
            String sign = MD5Util.md5(sub);
            // Example: key K, device D, timestamp T and token U give
            // url?appkey=K&deviceid=D&timestamp=T&userid=U&sign=S.
            String connectUrl = url + "?appkey=" + key + "&deviceid=" + deviceId + "&timestamp=" + timestamp + "&userid=" + userToken + "&sign=" + sign;
            Log.d(TAG, "connectUrl: " + connectUrl);
            serverAddress = new URI(connectUrl);

        } catch (Exception e) {
            Log.e("ChatWanClient", e.getMessage());
        }
        if (serverAddress == null) {
            Log.e(TAG, "server url is not find");
            return;
        }
        Log.d("lhb", serverAddress.getHost() + "|" + serverAddress.getPath());
        webSocketClient = new JWebSocketClient(serverAddress) {
            @Override
            public void onOpen(ServerHandshake handshakeData) {
                // Called on the socket's callback thread rather than posted to the main thread
                // like the message callbacks; LongConnectManager sets its connected flag here.
                if (wanClientListener != null) {
                    wanClientListener.onServerConnected();
                }
                Log.d(TAG, "onOpen:" + Thread.currentThread());
            }

            @Override
            public void onMessage(String message) {
                Log.d(TAG, "onMessage: " + message);
            }

            /**
             * 接收服务端发送的消息
             */
            @Override
            public void onMessage(ByteBuffer message) {
                super.onMessage(message);
                try {
                    Charset charset = Charset.forName("utf-8");
                    // Decoding reads the buffer from its position to its limit and advances the
                    // position.
                    final String messageString = charset.decode(message).toString();
                    Log.d(TAG, "onMessageReceived:" + messageString);
                    WanMessage wanMessage = FastJsonUtil.getInstance().fromJson(messageString, WanMessage.class);
                    // A null cmd makes the equals call throw, which the catch logs; in that case
                    // the heartbeat is not restarted for that frame.
                    String cmd = wanMessage.getCmd();
                    Log.d(TAG, wanMessage.getCmd());
                    // connect and push_message both forward the raw JSON string unchanged, and
                    // LongConnectManager parses it again and branches on cmd. Any other cmd is not
                    // forwarded but still restarts the heartbeat.
                    if (cmd.equals(CMD_CONNECT)) {
                        //回调
                        if (wanClientListener != null) {
                            // Posting to the main looper moves the listener call off the socket
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    wanClientListener.onClientMessageReceive(messageString);
                                }
                            });
                        }
                    } else if (cmd.equals(CMD_MSG)) {//推送消息
                        if (wanClientListener != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    wanClientListener.onClientMessageReceive(messageString);
                                }
                            });
                        }
                    }
                    //收到消息后重新启动心跳
                    startHeartBeat();
                } catch (Exception e) {
                    Log.e(TAG, "onMessage: error" + e);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.d(TAG, "onClose:" + code + " " + reason);
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
            }
        };

        // Passes 120 seconds, the same span as the 120000 ms ping interval.
        webSocketClient.setConnectionLostTimeout(CONNECT_TIMEOUT_SECONDS);
    }


    /**
     * 断开
     */
    @Override
    public void disconnect() {
        // formatSendingMessage returns null for LEAVE, so sendMessage ends here without writing
        // anything to the socket.
        sendMessage(null, "LEAVE", null);
        if (webSocketClient != null) {
            webSocketClient.close();
            // From here on, openConnect, isOpen and the send methods return without acting, so
            // this client instance cannot be reopened.
            webSocketClient = null;

        }
        if (netConnectTask != null) {
            netConnectTask.cancel();
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        // Cancelling the Timer also discards any task still scheduled on it.
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }
    }


    /**
     * 建立连接
     */
    @Override
    public void openConnect() {
        // Null if the constructor failed to build the URI or after disconnect.
        if (webSocketClient == null) {
            return;
        }
        // A closed client is reconnected rather than connected, since connect may only be called
        // once per client instance; an open client is left as it is.
        if (webSocketClient.isClosed()) {
            webSocketClient.reconnect();
        } else if (!webSocketClient.isOpen()) {
            webSocketClient.connect();
        }

    }


    /**
     * Returns false both when the socket is not open and when no client exists.
     */
    public boolean isOpen() {
        if (webSocketClient != null) {
            return webSocketClient.isOpen();
        }
        return false;
    }

    /**
     * 设置是否开启debug
     */
    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * 数据发送
     */
    @Override
    public void sendMessageData(Object data, String requestID) {
        // SEND, like every command other than PING, formats to null, so sendMessage returns before
        // sending.
        sendMessage(data, "SEND", requestID);
    }

    //目前只生成 PING 消息，其余命令返回 null
    private String formatSendingMessage(Object data, String cmd, String toRoomId) throws JSONException {
        switch (cmd) {
            case "PING":
                return formatPingMessage();
            default:
        }

        return null;
    }

    /**
     * Used by the heartbeat task, which passes PING, the one command that formats to a string.
     */
    private void sendChatMessage(WanMessage wanMessage, String type, String requestId) {
        if (webSocketClient == null) {
            return;
        }
        if (webSocketClient.isOpen()) {
            String sendStr;
            try {
                sendStr = formatSendingMessage(wanMessage, type, requestId);

                webSocketClient.send(sendStr.getBytes());

                Log.d("yl", getClass().getName() + "-----------sendMessage: " + sendStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送消息
     *
     * @param wanMessage
     * @param requestId
     */
    private void sendMessage(Object wanMessage, String cmd, String requestId) {
        // Does nothing when there is no client, when the socket is not open, or when the command
        // formats to null or empty text; exceptions from formatting or sending are printed, not
        // thrown.
        if (webSocketClient == null) {
            return;
        }
        if (webSocketClient.isOpen()) {
            String sendStr;
            try {
                sendStr = formatSendingMessage(wanMessage, cmd, requestId);
                if (sendStr == null || sendStr.isEmpty()) {
                    return;
                }
                webSocketClient.send(sendStr.getBytes());
                Log.d("yl", getClass().getName() + "-----------sendMessage: " + sendStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Ping frame: cmd ping, the app key, request_id live_sdk, the current wsId as sender, empty
     * target and room fields, and an empty data object.
     */
    private String formatPingMessage() throws JSONException {
        JSONObject msgObject = new JSONObject();
        msgObject.put("cmd", CMD_PING);
        msgObject.put("appkey", appKey);
        msgObject.put("request_id", requestId);
        msgObject.put("to_ws_id", "");
        msgObject.put("from_room_id", "");
        msgObject.put("to_room_id", "");
        msgObject.put("from_ws_id", wsId);
        JSONObject dataObj = new JSONObject();
        msgObject.put("data", dataObj);
        return msgObject.toString();
    }


    public String getUserToken() {
        return userToken;
    }


    // 心跳间隔（毫秒）与连接超时（秒）
    public final static int PING_TIME_INTERVAL = 120000;
    public final static int CONNECT_TIMEOUT_SECONDS = 120;

    /**
     * 启动心跳
     */
    private void startHeartBeat() {
        Log.d(TAG, "startHeartBeat: ");
        // One Timer per client, created on the first message and then reused; both tasks below are
        // scheduled on it.
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
        }

        // Cancelling the old task before scheduling a new one restarts the countdown. While frames
        // keep arriving within 120 s, no ping is sent; with none arriving, the first ping goes out
        // 120 s after the last frame and then every 120 s.
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }

        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; the open check skips pings while the socket is
                // connecting or closed.
                if (webSocketClient != null) {
                    if (webSocketClient.isOpen()) {
                        Log.d(TAG, "sendHeartMessage");
                        sendChatMessage(null, "PING", wsId);
                    }
                }
            }
        };

        heartBeatTimer.schedule(heartBeatTask, PING_TIME_INTERVAL, PING_TIME_INTERVAL);


        if (netConnectTask != null) {
            netConnectTask.cancel();
            netConnectTask = null;
        }
        // The check task runs on the same 120 s schedule and is also restarted by every frame, so
        // a closed socket is noticed within about one interval.
        netConnectTask = new TimerTask() {
            @Override
            public void run() {
                if (webSocketClient != null) {
                    XLog.i(TAG, "openState" + webSocketClient.isOpen());
                    XLog.i(TAG, "closeState " + webSocketClient.isClosed());
                    if (webSocketClient.isClosed()) {//连接已关闭时停止定时任务并重连
                        Log.d(TAG, "try connect");
                        if (netConnectTask != null) {
                            netConnectTask.cancel();
                        }
                        if (heartBeatTask != null) {
                            heartBeatTask.cancel();
                        }
                        if (heartBeatTimer != null) {
                            heartBeatTimer.cancel();
                        }
                        // Because the Timer itself has been cancelled, this client schedules
                        // nothing more; LongConnectManager builds a new LiveWanClient with a fresh
                        // timestamp.
                        LongConnectManager.getInstance().retryConnect();
                    }
                }
            }
        };

        heartBeatTimer.schedule(netConnectTask, PING_TIME_INTERVAL, PING_TIME_INTERVAL);

    }


    /**
     * Called by LongConnectManager when the connect message arrives; later pings carry this value.
     */
    public void setWsId(String wsId) {
        this.wsId = wsId;
    }
}
