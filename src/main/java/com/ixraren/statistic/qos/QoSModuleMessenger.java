/*
 * Turns player message codes into numeric QoS states and passes the ones that should be reported
 * on to QosHelper. The callback keeps the VideoProps carried by each message and calls
 * msgToQosState, which updates flags shared across messages (started, buffering, seeking, stopped)
 * and sets qosState. It then rebuilds playParamMap and asks QosHelper for an info object built
 * from the map, seekCount and seekEndTime. Because these public fields carry over from one message
 * to the next, the order in which events arrive decides what gets reported. init registers the
 * callback on "qosThread" and release tears it down.
 */
package com.ixraren.statistic.qos;

import android.text.TextUtils;

import com.pplive.qos.e;
import com.ixraren.protocols.Msg;
import com.ixraren.protocols.MsgCode;
import com.ixraren.protocols.databean.VideoProps;
import com.ixraren.protocols.msgmodle.BaseObserverManager;
import com.ixraren.protocols.msgmodle.Observable;
import com.ixraren.protocols.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class QoSModuleMessenger extends BaseObserverManager {

    public static final String TAG = "QoSModuleMessenger";

    /**
     * 默认认定qosState为非法值
     */
    public int qosState = -1;

    /**
     * seek操作的次数
     */
    public int seekCount = 0;

    /**
     * Wall-clock milliseconds taken when a counted seek starts; it is only read while
     * sendSeekStarted is true.
     */
    public long seekStartTime;

    /**
     * Despite its name, this adds up the total milliseconds spent seeking. For example, seeks of
     * 300 ms and 500 ms leave it at 800. PLAYER_FSM_INITIALIZED resets it to 0.
     */
    public long seekEndTime;

    /**
     * Set on stop and cleared on start, so a later EVENT_SELF_DESTROY does not report state 10 a
     * second time.
     */
    public boolean isStopped = false;

    /**
     * While false, pause, error, definition-change start, buffer and timed seek-end events are
     * dropped or not reported.
     */
    public boolean sendStarted = false;

    /**
     * Pairs buffer events so that 701 and 702 alternate: a second start before an end is dropped,
     * and so is an end with no start.
     */
    public boolean sendBufferStarted = false;

    /**
     * Set when a counted seek starts, so that only the matching seek end adds to seekEndTime.
     */
    public boolean sendSeekStarted = false;

    /**
     * ft是否结束
     */
    public boolean isFtEnd = false;

    public VideoProps videoProps = null;

    /**
     * seek操作类型
     */
    public int seekType = -1;

    /**
     * A new map replaces this one on every reportable message, so it only reflects the latest
     * props.
     */
    public ConcurrentHashMap<String, String> playParamMap;

    public BaseObserverManager.ActionCallback callback = new BaseObserverManager.ActionCallback() {
        @Override
        public void update(Observable observable, Msg msg) {
            if (msg == null || observable == null)
                return;
            LogUtils.i(TAG, "[QoSModuleMessenger][update] msgCode: " + msg.msgCode);
            // Messages without VideoProps in obj4 are ignored entirely: their code is not mapped
            // and no flag changes.
            if (msg.obj4 != null && msg.obj4 instanceof VideoProps) {
                videoProps = (VideoProps) msg.obj4;
                LogUtils.i(TAG, "[QoSModuleMessenger][update] video props: " + videoProps.toString());

                // Copied before msgToQosState because the seek cases check seekType == 5.
                seekType = videoProps.seekType;

                msgToQosState(msg.msgCode);
                LogUtils.i(TAG, "[QoSModuleMessenger][update] qosState: " + qosState);
                if (qosState == -1) {
                    return;
                }
                initQoSParams(videoProps);
                e qosInfo = QosHelper.getInstance().getmQosinfo(playParamMap, seekCount, seekEndTime);

                // States 1, 2 and 101 match neither branch, so for them only the flag changes and
                // the map rebuild take effect.
                switch (qosState) {
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 100:
                    case 200:
                    case 701:
                    case 702:
                        QosHelper.getInstance().onStatus(qosState, qosInfo, isFtEnd);
                        break;
                    // QOS_START first hands playXml to initQosManager, then reports state 0 with
                    // the info object fetched before the switch.
                    case 0:
                        // qos开始时先初始化QosManager
                        QosHelper.getInstance().initQosManager(videoProps.playXml);
                        QosHelper.getInstance().getmQosinfo(playParamMap, seekCount, seekEndTime);
                        QosHelper.getInstance().onStatus(qosState, qosInfo, isFtEnd);
                        break;
                }
            }
        }
    };

    /**
     * 初始化qos相关数据
     *
     * @param videoProps
     */
    private void initQoSParams(VideoProps videoProps) {
        playParamMap = new ConcurrentHashMap<String, String>();
        // TextUtils.isEmpty is true for null, so every value becomes a string; ConcurrentHashMap
        // throws on null values.
        playParamMap.put("vvid", TextUtils.isEmpty(videoProps.vvid) ? "" : videoProps.vvid); // vvid
        playParamMap.put("userType", TextUtils.isEmpty(videoProps.userType) ? "" : videoProps.userType); // 用户类型
        playParamMap.put("appplt", TextUtils.isEmpty(videoProps.platform) ? "" : videoProps.platform); // 平台
        playParamMap.put("channel_id", TextUtils.isEmpty(videoProps.channel) ? "" : videoProps.channel); // 渠道号
        playParamMap.put("appid", TextUtils.isEmpty(videoProps.appId) ? "" : videoProps.appId); // appid
        playParamMap.put("qosType", TextUtils.isEmpty(videoProps.typeId) ? "" : videoProps.typeId); // qosType
        playParamMap.put("qosTypeName", TextUtils.isEmpty(videoProps.videoLog) ? "" : videoProps.videoLog); // 心跳日志
        playParamMap.put("traceId", TextUtils.isEmpty(videoProps.traceId) ? "" : videoProps.traceId); // traceId
        playParamMap.put("qosFt", TextUtils.isEmpty(videoProps.currentFt + "") ? "" : videoProps.currentFt + ""); // ft
        playParamMap.put("apkName", TextUtils.isEmpty(videoProps.apkName) ? "" : videoProps.apkName); // 包名
        playParamMap.put("sectionId", TextUtils.isEmpty(videoProps.sectionId) ? "" : videoProps.sectionId); // 栏目Id
        playParamMap.put("vid", TextUtils.isEmpty(videoProps.videoId) ? "" : videoProps.videoId); // videoId
        playParamMap.put("vName", TextUtils.isEmpty(videoProps.typeName) ? "" : videoProps.typeName); // 视频名称
        playParamMap.put("vt", TextUtils.isEmpty(videoProps.playType + "") ? "" : videoProps.playType + ""); // 播放类型
    }

    /**
     * 播放器状态码转qos状态码
     *
     * @param pptvCode
     */
    private void msgToQosState(MsgCode pptvCode) {
        switch (pptvCode) {
            case INIT_START:
                qosState = 200;
                break;
            case QOS_START:
                qosState = 0;
                break;
            case PLAYER_FSM_INITIALIZED:
                // A new playback resets the started flag and the seek statistics.
                sendStarted = false;
                seekCount = 0;
                seekEndTime = 0;
                qosState = 1;
                break;
            case PLAYER_FSM_PREPARED:
                qosState = 11;
                break;
            case PLAYER_FSM_STARTED:
                isStopped = false;
                sendStarted = true;
                isFtEnd = false;
                qosState = 7;
                break;
            case PLAYER_FSM_PAUSED:
                // Pause, error and definition-change start only report while a start has been
                // recorded, and are otherwise dropped.
                if (sendStarted) {
                    qosState = 8;
                } else {
                    qosState = -1;
                }
                break;
            case PLAYER_FSM_STOPPED:
                isStopped = true;
                qosState = 10;
                break;
            case EVENT_SELF_DESTROY:
                // Reports 10 only if no stop was already reported; otherwise the event is dropped.
                qosState = (isStopped ? -1 : 10);
                break;
            case PLAYER_FSM_COMPLETED:
                sendStarted = false;
                qosState = 5;
                break;
            case PLAYER_FSM_ERROR:
                if (sendStarted) {
                    qosState = 5;
                } else {
                    qosState = -1;
                }
                // An error always clears the started flag, whether or not it was reported.
                sendStarted = false;
                break;
            case EVENT_READY:
                // READY also marks playback as started, so pauses or buffering after it are
                // reported even before PLAYER_FSM_STARTED.
                sendStarted = true;
                qosState = 2;
                break;
            case EVENT_CHANGE_FT_START:
                if (sendStarted) {
                    qosState = 10;
                } else {
                    qosState = -1;
                }
                break;
            case EVENT_CHANGE_FT_END:
                // Later reports pass isFtEnd = true until the next PLAYER_FSM_STARTED clears it.
                isFtEnd = true;
                qosState = 7;
                break;
            case EVENT_BUFFER_START:
                if (sendStarted && !sendBufferStarted) {
                    sendBufferStarted = true;
                    qosState = 701;
                } else {
                    qosState = -1;
                }
                break;
            case EVENT_BUFFER_END:
                if (sendStarted && sendBufferStarted) {
                    sendBufferStarted = false;
                    qosState = 702;
                } else {
                    qosState = -1;
                }
                break;
            case EVENT_SEEK_START:
                // Only seekType 5 is counted and timed; other seek types still produce states 101
                // and 100.
                if (seekType == 5) {
                    seekCount++;
                    sendSeekStarted = true;
                    seekStartTime = System.currentTimeMillis();
                }
                qosState = 101;
                break;
            case EVENT_SEEK_END:
                if (seekType == 5) {
                    if (sendStarted && sendSeekStarted) {
                        // Example: a start at 1000 ms and an end at 1400 ms add 400 to the running
                        // total.
                        seekEndTime += System.currentTimeMillis() - seekStartTime;
                        sendSeekStarted = false;
                    }
                }
                qosState = 100;
                break;
            default:
                // Any other code maps to -1, so update returns without reporting.
                qosState = -1;
                break;
        }

    }

    public void init() {
        // Registers the callback under the name "qosThread"; without this call, update never
        // receives messages.
        init("qosThread", callback);
    }

    public void release() {
        destroy();
    }
}
