/*
 * Collects playback statistics for one player session at a time through a shared singleton and
 * reports them via StatisticsTools as two record types: PLAYONLINE heartbeats and a PLAY summary.
 * onPlayStart builds four maps in a fixed order (online extension, online, play extension, play),
 * sends a start record (psts 1) of each type and, when failDefinition is -1, starts a five-minute
 * timer. Buffer callbacks feed two sets of counters: whole-play ones, cleared by resetValue after
 * the PLAY summary, and per-interval S ones, cleared by resetSValue after every PLAYONLINE record.
 * playStopOrCompleted closes the session by sending a final PLAYONLINE record and the PLAY
 * summary, both with psts 5. The remaining methods send standalone ad, DRM, click and exposure
 * events built from their arguments.
 */
package com.ixraren.statistic.play;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.protocols.databean.AdStatisticsFields;
import com.ixraren.protocols.databean.P2PSdkErrorInfo;
import com.ixraren.protocols.databean.PlayURL;
import com.ixraren.protocols.databean.VideoProps;
import com.ixraren.protocols.iplayer.IPlayer;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SystemUtil;
import com.ixraren.statistic.bip.StatisticsManager;
import com.ixraren.statistic.bip.helper.BipToolsHelper;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counters are instance fields of the single instance from getInstance. Every callback of a
 * session must go through that same instance for the totals to add up.
 */
public class PlayHelper {
    public static final String TAG = "PlayHelper";
    public static volatile PlayHelper playHelper;
    /**
     * Total buffering time of the whole play in milliseconds, summed by onBufferEnd. It is
     * subtracted from wall time to get playDuration and cleared by resetValue after the PLAY
     * summary.
     */
    public volatile long bufferDuration;
    /**
     * Whole-play count of buffering events, incremented in onBufferStart. It is reported as pbc
     * only once bufferDuration reaches 500 ms.
     */
    public volatile int bufferingCounts;
    /**
     * Start timestamp of the current buffering in ms, or -1 when buffering began while playStart
     * was false; in that case onBufferEnd adds 0 ms.
     */
    public volatile long bufferingStart;
    /**
     * Set by playFailDefinition. Only the value -1 lets the start records carry pdl, empties err
     * and starts the heartbeat timer; the value is also reported as isps.
     */
    public volatile int failDefinition;
    /**
     * Buffering counted while mSeekType is 1; cleared by resetValue together with
     * ftBufferDuration.
     */
    public int ftBufferCount;
    public long ftBufferDuration;
    public String mCdnIP;
    /**
     * Current definition code, reported as br. The start records send an empty br when it is -2.
     */
    public volatile int mCurrentFt;
    /**
     * Heartbeat timer. While it is non-null, onPlayStart does not schedule a second one.
     */
    public Timer mOLTimer;
    /**
     * Playing time in ms computed in playStopOrCompleted, excluding buffering and adStartToNext.
     */
    public volatile long playDuration;
    /**
     * Gate for buffer accounting. It is set only by the onChangeFt overloads and cleared by
     * playStopOrCompleted, so buffering before the first onChangeFt is not counted.
     */
    public volatile boolean playStart;
    /**
     * "2" for play business type "3", otherwise "1"; sent as ptp.
     */
    public String playType;
    /**
     * Milliseconds from the caller's start timestamp to onPlayStart, sent as pdl when
     * failDefinition is -1.
     */
    public volatile long preparedDuration;
    /**
     * Wall-clock time of onPlayStart. It is the base for playDuration and for the 5000 ms rule in
     * onBufferEnd.
     */
    public volatile long preparedPlayTime;
    /**
     * Per-interval count of seek buffering (mSeekType 5), sent as dgbc in heartbeats and cleared
     * by resetSValue.
     */
    public volatile int seekBufferCount;
    /**
     * Whole-play seek buffering time, sent as dgbt in the PLAY summary.
     */
    public volatile long seekDuration;
    /**
     * Per-interval buffering time in ms, cleared after each PLAYONLINE record; pbc stays 0 until
     * it reaches 500.
     */
    public volatile long sBufferDuration;
    public volatile int sBufferingCounts = 0;
    /**
     * Set after the online start record. The next sendOnline call then only clears it, so the
     * start record is not followed at once by a second record.
     */
    public volatile boolean sendStart;
    /**
     * Per-interval seek buffering time, sent as dgbt in heartbeats.
     */
    public volatile long sSeekDuration;

    /**
     * Extension fields shared by every PLAYONLINE record of a session. initExpandParam rebuilds
     * it, and setPlayExpandParam copies it into extPlayMap.
     */
    public ConcurrentHashMap<String, String> extOnlineMap;
    /**
     * PLAY extension fields: a copy of extOnlineMap plus relation, previous-video and collection
     * fields.
     */
    public ConcurrentHashMap<String, String> extPlayMap;
    public ConcurrentHashMap<String, String> onLineMap;
    public ConcurrentHashMap<String, String> playMap;
    /**
     * Static context passed to every StatisticsTools.setTypeParams call made here; it is set
     * through setContext.
     */
    public static Context mContext;

    public final int DELAY = 0;
    /**
     * Heartbeat period: 5 × 60 × 1000 = 300000 ms.
     */
    public final int PERIOD = 5 * 60 * 1000;

    /**
     * Last status from playStatus(). sendOnline sends 2 or 3 as given and any other value as 4;
     * onPlayStart resets it to 1.
     */
    public volatile int playStatus = 1;

    /**
     * Set by the static setters. setPlayExpandParam sends "-1" for each of these three that is
     * null or empty.
     */
    public static String related_mc;
    public static String related_matchid;
    public static String related_sectionid;

    /**
     * Id of the previous play. It is saved at the end of playStopOrCompleted and sent as pvid by
     * the next session.
     */
    public static String lastVideoId;

    /**
     * Whole-play buffering that ends more than 5000 ms after onPlayStart, sent as tem_pbt and
     * tem_pbc in the PLAY extension.
     */
    public volatile long temBufferDuration;
    public volatile long temBufferCounts;

    public VideoProps videoProps;

    /**
     * Copied from PlayInfo and sent as thirdParty in the PLAY extension.
     */
    public int thirdParty;

    /**
     * Stored by playStopOrCompleted and sent as p2psdk_err when videoProps.engIndex is 1.
     */
    public int p2psdk_err;
    public static final String DRM_MARLIN = "drm_marlin";
    /**
     * Kind of the current buffering, recorded at onBufferStart. 5 counts as seek buffering, 1 as
     * ft buffering, and -1 (set after onBufferEnd) means neither.
     */
    public volatile int mSeekType = -1;

    /**
     * Task scheduled on mOLTimer; resetTimer cancels and nulls it together with the timer.
     */
    public OnlinePlayTask onlinePlayTask;

    public PlayHelper() {
    }

    /**
     * Maps the source type and the StatisticsManager source to the psr value. src "3" with other
     * "411" gives "411", any src "5" gives "41", otherwise the result is other itself, or "" when
     * other is null. For example, ("5","7") gives "41" and ("3","12") gives "12".
     */
    private String bipSource(String src, String other) {
        if ("3".equals(src) && "411".equals(other)) {
            return "411";
        }
        if ("5".equals(src)) {
            return "41";
        }
        return (null != other) ? other : "";
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized PlayHelper getInstance() {
        if (playHelper == null) {
            playHelper = new PlayHelper();
        }
        return playHelper;
    }

    /**
     * Rebuilds extOnlineMap for a new session, picks the sa type and sets the VIP type. It must
     * run before initOnLineParam, which sends this map, and before setPlayExpandParam, which
     * copies it.
     */
    private void initExpandParam(String pageId, String err, String src, String chtype, String cpid, String cpnm, String vipCurrenttype,
            String sdknm) {
        this.extOnlineMap = new ConcurrentHashMap();
        // The cp id and name are kept only for source type "1"; every other source sends "-1" for
        // both.
        if (!"1".equals(src)) {
            cpid = "-1";
            cpnm = "-1";
        }
        this.extOnlineMap.put("err", this.failDefinition == -1 ? "" : err);
        this.extOnlineMap.put("cpid", cpid == null ? "-1" : cpid);
        this.extOnlineMap.put("pgid", "0".equals(pageId) || pageId == null ? "" : pageId);
        this.extOnlineMap.put("cpnm", cpnm == null ? "-1" : cpnm);
        this.extOnlineMap.put("sdknm", sdknm == null ? "-1" : sdknm);

        String saType = "atv";
        if (this.videoProps == null || this.videoProps.mediaPlayInfo == null || this.videoProps.mediaPlayInfo.get() == null
                || this.videoProps.mediaPlayInfo.get().playObj == null) {
            this.extOnlineMap.put("format", "");
        } else {
            // format of the URL that belongs to the current definition
            TreeMap<IPlayer.Definition, PlayURL> urls = this.videoProps.mediaPlayInfo.get().playObj.urls;
            if (urls != null) {
                // Matches keys by ordinal against the definition derived from currentFt. When no
                // key matches, format is left unset and the key stays absent from the map.
                for (IPlayer.Definition d : urls.keySet()) {
                    if (IPlayer.Definition.getDefinitionViaFt(this.videoProps.currentFt).ordinal() == d.ordinal()) {
                        if (urls.get(d) == null || urls.get(d).format == null) {
                            this.extOnlineMap.put("format", "");
                        } else {
                            this.extOnlineMap.put("format", urls.get(d).format);
                        }

                    }
                }
            }
        }
        // Source "5" or "1" gives carousel. Otherwise source "4" or "2", or channel type "5",
        // gives sports, and anything else gives atv; for example, src "2" with chtype "5" gives
        // sports.
        if ("5".equals(src) || "1".equals(src)) {
            saType = "carousel";
        } else if ("4".equals(src) || "2".equals(src) || "5".equals(chtype)) {
            saType = "sports";
        } else {
            saType = "atv";
        }
        BipToolsHelper.initExtSaData(saType);
        // VIP types "2" and "3" send "1", and type "1" or an empty value sends "". Any other value
        // leaves the VIP type previously set in StatisticsTools unchanged.
        if (!TextUtils.isEmpty(vipCurrenttype)) {
            if ("2".equals(vipCurrenttype) || "3".equals(vipCurrenttype)) {
                StatisticsTools.setVipType("1");
            } else if ("1".equals(vipCurrenttype)) {
                StatisticsTools.setVipType("");
            }
        } else {
            StatisticsTools.setVipType("");
        }

        LogUtils.d(TAG, "[PlayHelper] [initExpandParam] extOnlineMap:" + this.extOnlineMap.toString());
    }

    /**
     * Builds onLineMap, sends the start PLAYONLINE record (psts 1) together with extOnlineMap,
     * then sets sendStart.
     */
    private void initOnLineParam(String vid, String ip, String plid, int bwtype, String src, int definition) {
        this.onLineMap = new ConcurrentHashMap();
        ConcurrentHashMap concurrentHashMap = this.onLineMap;
        String str = "vdid";
        if (vid == null) {
            vid = "";
        }
        concurrentHashMap.put(str, vid);
        this.onLineMap.put("cate", "");
        this.onLineMap.put("plid", plid);
        concurrentHashMap = this.onLineMap;
        str = "pbc";
        // pbc counts buffering only once the interval's total reaches 500 ms: three buffers
        // totalling 400 ms send pbc 0 and pbt 400.
        if (this.sBufferDuration < 500) {
            src = "0";
        } else {
            src = "" + this.sBufferingCounts;
        }
        concurrentHashMap.put(str, src);
        concurrentHashMap = this.onLineMap;
        str = "pbt";
        if (this.sBufferDuration < 0) {
            src = "0";
        } else {
            src = "" + this.sBufferDuration;
        }
        concurrentHashMap.put(str, src);
        this.onLineMap.put("cdnip", ip == null ? "" : ip);
        ConcurrentHashMap concurrentHashMap2 = this.onLineMap;
        String str2 = "br";
        if (this.mCurrentFt == -2) {
            str = "";
        } else {
            str = "" + this.mCurrentFt;
        }
        concurrentHashMap2.put(str2, str);
        concurrentHashMap = this.onLineMap;
        str = "bwtp";
        if (-1 == bwtype) {
            ip = "";
        } else {
            ip = "" + bwtype;
        }
        concurrentHashMap.put(str, ip);
        this.onLineMap.put("pgnt", "");
        this.onLineMap.put("ctp", "");
        this.onLineMap.put("ptp", "" + this.playType);
        this.onLineMap.put("dgbc", "0");
        this.onLineMap.put("dgbt", "0");
        concurrentHashMap2 = this.onLineMap;
        String str3 = "pdl";
        // definition is the failDefinition that onPlayStart passes in, so pdl carries the prepare
        // time only when it is -1.
        if (definition == -1) {
            ip = "" + this.preparedDuration;
        } else {
            ip = "";
        }
        concurrentHashMap2.put(str3, ip);
        this.onLineMap.put("chge", "0");
        this.onLineMap.put("psts", "1");

        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, this.onLineMap, this.extOnlineMap);
        this.sendStart = true;

        LogUtils.d(TAG, "[PlayHelper] [initPlayParam] onLineParam:" + this.onLineMap.toString());
    }

    /**
     * Clears the per-interval counters after each PLAYONLINE record, so the next record covers
     * only the following interval. Whole-play counters are untouched.
     */
    private void resetSValue() {
        this.seekBufferCount = 0;
        this.sBufferDuration = 0;
        this.sBufferingCounts = 0;
        this.sSeekDuration = 0;
        this.onlineTemBufferDuration = 0;
        this.onlineTemBufferCounts = 0;
    }

    /**
     * Cancels and drops the heartbeat timer and its task. Nulling mOLTimer is what lets the next
     * onPlayStart schedule a new one.
     */
    private void resetTimer() {
        if (this.mOLTimer != null) {
            this.mOLTimer.cancel();
            this.mOLTimer = null;
        }

        if (this.onlinePlayTask != null) {
            this.onlinePlayTask.cancel();
            this.onlinePlayTask = null;
        }
    }

    /**
     * Clears the whole-play counters after the PLAY summary; playDuration, failDefinition and the
     * S counters are not touched here.
     */
    private void resetValue() {
        this.bufferDuration = 0;
        this.bufferingCounts = 0;
        this.seekDuration = 0;
        this.ftBufferDuration = 0;
        this.ftBufferCount = 0;
        this.preparedDuration = 0;
        this.temBufferCounts = 0;
        this.temBufferDuration = 0;
    }

    /**
     * Sends map as custom event 51000112 under the player page; it carries the play-consumption
     * data.
     */
    private void sendCustomEventSA(Map<String, String> map) {
        LogUtils.d(TAG, "sendCustomEventSA");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=播放器|pgnm=播放器", map);
    }

    /**
     * Stops the timer first so no heartbeat follows the end record. It then refreshes the interval
     * values, sends psts 5 and clears the S counters.
     */
    private void sendEndOnline() {
        resetTimer();
        updateOnlineParam();
        if (this.onLineMap != null) {
            this.onLineMap.put("psts", "5");
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, this.onLineMap, this.extOnlineMap);

            LogUtils.d(TAG,
                    "[PlayHelper] [sendEndOnline] onLineMap:" + this.onLineMap.toString() + "--extOnlineMap:" + this.extOnlineMap.toString());
        }
        resetSValue();
    }

    /**
     * A null map is dropped without sending anything.
     */
    private void sendPlayConsumingSA(Map<String, String> map) {
        LogUtils.d(TAG, "sendPlayConsumingSA");
        if (map == null){
            return;
        }
        LogUtils.d(TAG, "sendPlayConsumingSA map " + map.toString());
        sendCustomEventSA(map);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Starts from a copy of extOnlineMap, so it must run after initExpandParam and before
     * initPlayParam, which sends extPlayMap.
     */
    private void setPlayExpandParam(String video_name, String collectionName, String collectionId) {
        this.extPlayMap = new ConcurrentHashMap();
        this.extPlayMap.putAll(this.extOnlineMap);
        ConcurrentHashMap concurrentHashMap = this.extPlayMap;
        String str = "related_mc";
        String value;
        if (TextUtils.isEmpty(related_mc)) {
            value = "-1";
        } else {
            value = related_mc;
        }
        concurrentHashMap.put(str, value);
        concurrentHashMap = this.extPlayMap;
        str = "related_matchid";
        if (TextUtils.isEmpty(related_matchid)) {
            value = "-1";
        } else {
            value = related_matchid;
        }
        concurrentHashMap.put(str, value);
        concurrentHashMap = this.extPlayMap;
        str = "related_sectionid";
        if (TextUtils.isEmpty(related_sectionid)) {
            value = "-1";
        } else {
            value = related_sectionid;
        }
        concurrentHashMap.put(str, value);
        concurrentHashMap = this.extPlayMap;
        str = "pvid";
        // lastVideoId still holds the previous play's id here, because playStopOrCompleted saves
        // the new id only after sending.
        if (TextUtils.isEmpty(lastVideoId)) {
            value = "-1";
        } else {
            value = lastVideoId;
        }
        concurrentHashMap.put(str, value);
        this.extPlayMap.put("ChannelChineseName", TextUtils.isEmpty(video_name) ? "-1" : video_name);
        this.extPlayMap.put("thirdParty", "" + this.thirdParty);
        this.extPlayMap.put("setname", TextUtils.isEmpty(collectionName) ? "" : collectionName);
        this.extPlayMap.put("setid", TextUtils.isEmpty(collectionId) ? "" : collectionId);
        LogUtils.d(TAG, "[PlayHelper] [setPlayExpandParam] setPlayExpandParam:" + this.extPlayMap.toString());
    }

    private void setPlayStart(boolean isPlayStart) {
        this.playStart = isPlayStart;
        LogUtils.d(TAG, "[PlayHelper]---playStart--" + this.playStart);
    }

    /**
     * Only business type "3" maps to "2"; everything else, null included, maps to "1".
     */
    private void setPlayType(String s) {
        if ("3".equals(s)) {
            this.playType = "2";
        } else {
            this.playType = "1";
        }
    }

    public static void setRelated_matchid(String midMatchid) {
        related_matchid = midMatchid;
    }

    public static void setRelated_mc(String midTitle) {
        related_mc = midTitle;
    }

    public static void setRelated_sectionid(String midSectionId) {
        related_sectionid = midSectionId;
    }

    /**
     * Refreshes onLineMap and extOnlineMap from the current counters before a heartbeat or end
     * record. It does nothing when no session has built onLineMap.
     */
    private void updateOnlineParam() {
        if (this.onLineMap != null) {
            ConcurrentHashMap concurrentHashMap = this.onLineMap;
            String str = "pbc";
            String valueOf = this.sBufferDuration < 500 ? "0" : this.sBufferingCounts + "";
            concurrentHashMap.put(str, valueOf);
            this.onLineMap.put("pbt", this.sBufferDuration < 0 ? "0" : this.sBufferDuration + "");
            // dgbc and dgbt report the interval's seek buffering, replacing the start record's
            // fixed "0".
            this.onLineMap.put("dgbc", this.seekBufferCount + "");
            this.onLineMap.put("dgbt", this.sSeekDuration < 0 ? "0" : this.sSeekDuration + "");
            this.onLineMap.put("br", this.mCurrentFt + "");
            ConcurrentHashMap concurrentHashMap2 = this.onLineMap;
            str = "cdnip";
            if (this.mCdnIP == null) {
                valueOf = "";
            } else {
                valueOf = this.mCdnIP;
            }
            concurrentHashMap2.put(str, valueOf);
            if (this.extOnlineMap != null) {
                concurrentHashMap2 = this.extOnlineMap;
                str = "tem_pbt";
                if (this.onlineTemBufferDuration < 0) {
                    valueOf = "0";
                } else {
                    valueOf = this.onlineTemBufferDuration + "";
                }
                concurrentHashMap2.put(str, valueOf);
                this.extOnlineMap.put("tem_pbc", this.onlineTemBufferCounts + "");
                // format is derived again, since currentFt may have changed since the start
                // record.
                if (this.videoProps != null) {
                    if (!(this.videoProps.mediaPlayInfo == null || this.videoProps.mediaPlayInfo.get() == null
                            || this.videoProps.mediaPlayInfo.get().playObj == null)) {
                        TreeMap<IPlayer.Definition, PlayURL> urls = this.videoProps.mediaPlayInfo.get().playObj.urls;
                        if (urls != null) {
                            for (IPlayer.Definition d : urls.keySet()) {
                                if (IPlayer.Definition.getDefinitionViaFt(this.videoProps.currentFt).ordinal() == d.ordinal()) {
                                    if (urls.get(d) == null || urls.get(d).format == null) {
                                        this.extOnlineMap.put("format", "");
                                    } else {
                                        this.extOnlineMap.put("format", urls.get(d).format);
                                    }

                                }
                            }
                        }
                    }
                    // For engine index 1, pending P2P SDK errors are sent as the list's string
                    // form, and the list is cleared so each error appears in only one record. For
                    // other engines the key keeps its earlier value or stays absent.
                    if (this.videoProps.engIndex == 1) {
                        CopyOnWriteArrayList<P2PSdkErrorInfo> infoList = this.videoProps.p2psdk_err_info;
                        if (infoList != null) {
                            this.extOnlineMap.put("p2psdk_err_info", infoList.toString());
                            this.videoProps.p2psdk_err_info.clear();
                        } else {
                            this.extOnlineMap.put("p2psdk_err_info", "");
                        }
                    }
                } else {
                    this.extOnlineMap.put("p2psdk_err_info", "");
                    this.extOnlineMap.put("format", "");
                }
            }
        }
    }

    /**
     * Fills the final PLAY record (psts 5) and sends it with extPlayMap, then stops the timer and
     * clears the whole-play counters, even when playMap is null. adPlayTime is added to pt but not
     * to pte: playDuration 60000 with adPlayTime 15000 gives pt 75000 and pte 60000.
     */
    private void updatePlayParam(long adPlayTime, int dragCount) {
        if (this.playMap != null) {
            ConcurrentHashMap concurrentHashMap = this.playMap;
            String str = "pt";
            String valueOf = this.playDuration + adPlayTime < 0 ? "0" : (this.playDuration + adPlayTime) + "";
            concurrentHashMap.put(str, valueOf);
            concurrentHashMap = this.playMap;
            str = "pte";
            valueOf = this.playDuration < 0 ? "0" : this.playDuration + "";
            concurrentHashMap.put(str, valueOf);
            this.playMap.put("pbt", this.bufferDuration < 0 ? "0" : this.bufferDuration + "");
            concurrentHashMap = this.playMap;
            str = "pbc";
            valueOf = this.bufferDuration < 500 ? "0" : this.bufferingCounts + "";
            concurrentHashMap.put(str, valueOf);
            this.playMap.put("dgc", dragCount + "");
            // Whole-play seek buffering, unlike the per-interval dgbt in heartbeats.
            this.playMap.put("dgbt", this.seekDuration + "");
            this.playMap.put("isps", this.failDefinition + "");
            this.playMap.put("br", this.mCurrentFt + "");
            this.playMap.put("psts", "5");
            if (this.extPlayMap != null) {
                this.extPlayMap.put("tem_pbt", this.temBufferDuration < 0 ? "0" : this.temBufferDuration + "");
                this.extPlayMap.put("tem_pbc", this.temBufferCounts + "");
                this.extPlayMap.put("thirdParty", "" + this.thirdParty);
                if (this.videoProps != null) {
                    if (!(this.videoProps.mediaPlayInfo == null || this.videoProps.mediaPlayInfo.get() == null
                            || this.videoProps.mediaPlayInfo.get().playObj == null)) {
                        TreeMap<IPlayer.Definition, PlayURL> urls = this.videoProps.mediaPlayInfo.get().playObj.urls;
                        if (urls != null) {
                            for (IPlayer.Definition d : urls.keySet()) {
                                if (IPlayer.Definition.getDefinitionViaFt(this.videoProps.currentFt).ordinal() == d.ordinal()) {
                                    if (urls.get(d) == null || urls.get(d).format == null) {
                                        this.extPlayMap.put("format", "");
                                    } else {
                                        this.extPlayMap.put("format", urls.get(d).format);
                                    }
                                }
                            }
                        }
                    }
                    // Sends the p2psdk_err stored by playStopOrCompleted and zeroes the counter
                    // kept in videoProps.
                    if (this.videoProps.engIndex == 1) {
                        this.extPlayMap.put("p2psdk_err", this.p2psdk_err + "");
                        this.videoProps.p2psdk_err = 0;
                    }
                } else {
                    this.extPlayMap.put("format", "");
                }
            }

            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, this.playMap, this.extPlayMap);
            LogUtils.d(TAG,
                    "[PlayHelper] [updatePlayParam] playMap: " + this.playMap.toString() + "--exPlayMap:" + this.extPlayMap.toString());
        }
        resetTimer();
        resetValue();
    }

    /**
     * Builds playMap and sends the start PLAY record (psts 1) with extPlayMap, which
     * setPlayExpandParam must already have built.
     */
    public void initPlayParam(String vid, String plid, String payable, String src) {
        this.playMap = new ConcurrentHashMap();
        this.playMap.put("vdid", vid == null ? "" : vid);
        this.playMap.put("cate", "");
        this.playMap.put("plid", plid);
        this.playMap.put("pt", "0");
        this.playMap.put("pte", "0");
        // psr carries the value computed by bipSource.
        this.playMap.put("psr", src);
        this.playMap.put("pbt", this.bufferDuration < 0 ? "0" : this.bufferDuration + "");
        this.playMap.put("pbc", this.bufferDuration < 500 ? "0" : this.bufferingCounts + "");
        ConcurrentHashMap concurrentHashMap = this.playMap;
        String str = "pdl";
        String stringBuilder = this.failDefinition == -1 ? "" + this.preparedDuration : "";
        concurrentHashMap.put(str, stringBuilder);
        this.playMap.put("dgc", "0");
        this.playMap.put("dgbt", "0");
        this.playMap.put("adls", "0");
        this.playMap.put("isps", this.failDefinition + "");
        this.playMap.put("puid", "");
        this.playMap.put("tknid", "");
        this.playMap.put("ptp", this.playType + "");
        concurrentHashMap = this.playMap;
        str = "br";
        if (this.mCurrentFt == -2) {
            stringBuilder = "";
        } else {
            stringBuilder = "" + this.mCurrentFt;
        }
        concurrentHashMap.put(str, stringBuilder);
        this.playMap.put("pgnt", "");
        this.playMap.put("ctp", "");
        // udi is the device id from SystemUtil.
        this.playMap.put("udi", SystemUtil.getDevice());
        this.playMap.put("um", "");
        this.playMap.put("chge", "0");
        this.playMap.put("psts", "1");
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, this.playMap, this.extPlayMap);
        LogUtils.d(TAG, "[PlayHelper] [initPlayParam] playParam:" + this.playMap.toString());
    }

    /**
     * Adds the elapsed buffering time to the whole-play and S totals, and to the seek or ft totals
     * chosen by the mSeekType saved at onBufferStart. Nothing is counted while playStart is false.
     */
    public void onBufferEnd(int seekType) {
        long currentTime = System.currentTimeMillis();
        if (this.playStart) {
            int timesTotalInMillSecond = 0;
            if (this.bufferingStart != -1) {
                // A bufferingStart of -1 means buffering began while playStart was false, so it
                // contributes 0 ms. A clock that steps back gives a negative span, which is
                // clamped to 0 below.
                timesTotalInMillSecond = (int) (currentTime - this.bufferingStart);
            }
            if (timesTotalInMillSecond < 0) {
                timesTotalInMillSecond = 0;
            }
            this.bufferDuration += (long) timesTotalInMillSecond;
            this.sBufferDuration += (long) timesTotalInMillSecond;
            if (5 == this.mSeekType) {
                this.seekBufferCount++;
                this.seekDuration += (long) timesTotalInMillSecond;
                this.sSeekDuration += (long) timesTotalInMillSecond;
            } else if (1 == this.mSeekType) {
                this.ftBufferCount++;
                this.ftBufferDuration += (long) timesTotalInMillSecond;
            }
            // buffering later than 5 s after prepare is counted separately
            if (currentTime - this.preparedPlayTime > 5000) {
                // For example, with onPlayStart at T and buffering from T+6000 to T+7500, 1500 ms
                // and one count are added here as well as to the totals. The same buffer ending at
                // T+4000 reaches only the totals.
                this.temBufferDuration += (long) timesTotalInMillSecond;
                this.temBufferCounts++;
                this.onlineTemBufferDuration += (long) timesTotalInMillSecond;
                this.onlineTemBufferCounts++;
            }
            LogUtils.d(TAG,
                    "[PlayHelper][onBufferEnd] seekType--" + this.mSeekType + "--timesTotalInMillSecond--" + timesTotalInMillSecond
                            + "--bufferingCounts--" + this.bufferingCounts + "--sBufferingCounts--" + this.sBufferingCounts
                            + "--sBufferDuration--" + this.sBufferDuration + "--sSeekDuration--" + this.sSeekDuration + "--seekBufferCount--"
                            + this.seekBufferCount + "--seekDuration--" + this.seekDuration + "--onlineTemBufferDuration:"
                            + this.onlineTemBufferDuration + "--onlineTemBufferCounts:" + this.onlineTemBufferCounts);
            // Cleared so that a later buffer end without a new onBufferStart is not counted as
            // seek or ft buffering.
            this.mSeekType = -1;
        }
    }

    /**
     * Records the buffer kind even when not counting. While playStart is set, it stamps the start
     * time and increments both buffer counts at start rather than at end.
     */
    public void onBufferStart(int seekType) {
        this.mSeekType = seekType;
        LogUtils.d(TAG, "[PlayHelper][onBufferStart] seekType--" + this.mSeekType + " with playStart=" + this.playStart);
        if (this.playStart) {
            this.bufferingStart = System.currentTimeMillis();
            this.bufferingCounts++;
            this.sBufferingCounts++;
            return;
        }
        this.bufferingStart = -1;
    }

    /**
     * Opens buffer accounting and updates the definition and CDN IP that later records report as
     * br and cdnip.
     */
    public void onChangeFt(int ft, String ip) {
        setPlayStart(true);
        this.mCurrentFt = ft;
        this.mCdnIP = ip;
    }

    /**
     * Starts a session: it timestamps preparation, rebuilds all four maps in the order their
     * dependencies need, sends the start records and starts the heartbeat. playStartToPlay is a
     * timestamp: if it lies 1200 ms before now, preparedDuration is 1200.
     */
    public void onPlayStart(String vid, int ft, String ip, String plid, int bwtype, String src, String chtype, long playStartToPlay,
            long playPlayToPrepared,
            String pageId, String err, String playBusinessType, String cpid, String cpnm, String vipCurrenttype, String chinesename, String sdknm,
            String midSetName, String midSetid) {
        this.preparedPlayTime = System.currentTimeMillis();
        this.preparedDuration = this.preparedPlayTime - playStartToPlay;
        this.mCurrentFt = ft;
        this.mCdnIP = ip;
        this.playStatus = 1;
        String payable = StatisticsManager.getInstance().getPayable();
        String source = bipSource(src, StatisticsManager.getInstance().getSource());
        setPlayType(playBusinessType);
        initExpandParam(pageId, err, src, chtype, cpid, cpnm, vipCurrenttype, sdknm);
        initOnLineParam(vid, ip, plid, bwtype, payable, this.failDefinition);
        setPlayExpandParam(chinesename, midSetName, midSetid);
        initPlayParam(vid, plid, payable, source);
        // The timer starts only for failDefinition -1 and only when none is running, so a restart
        // without an intervening stop keeps the old timer.
        try {
            if (this.failDefinition == -1) {
                if (this.mOLTimer == null) {
                    this.mOLTimer = new Timer();
                    this.onlinePlayTask = new OnlinePlayTask();
                    this.mOLTimer.schedule(this.onlinePlayTask, 0, (long) this.PERIOD);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * onPlayStart reads this value, so it takes effect for the session started next.
     */
    public void playFailDefinition(int fd) {
        this.failDefinition = fd;
    }

    public void playStatus(int status) {
        this.playStatus = status;
        LogUtils.d(TAG, "[PlayHelper][playStatus]---playStatus-" + this.playStatus);
    }

    /**
     * Ends the session: it stops buffer accounting, computes playDuration, sends the end
     * PLAYONLINE record and the final PLAY record, then keeps lastActivityId as the next session's
     * pvid.
     */
    public void playStopOrCompleted(int ft, long adStartToNext, long playDuration, int dragCount, String lastActivityId, int p2psdk_err) {
        setPlayStart(false);
        LogUtils.d(TAG,
                "[PlayHelper][playStopOrCompleted] playDurationPause-" + adStartToNext + "--adPlayDuration-" + playDuration + "--seekCount-"
                        + dragCount + "-----bufferDuration:" + this.bufferDuration);
        // For example, a start 100000 ms ago with 5000 ms of buffering and adStartToNext 10000
        // gives 85000. This must precede updatePlayParam, whose resetValue clears bufferDuration.
        this.playDuration = ((System.currentTimeMillis() - this.preparedPlayTime) - this.bufferDuration) - adStartToNext;
        this.mCurrentFt = ft;
        this.p2psdk_err = p2psdk_err;
        sendEndOnline();
        // playDuration here is the parameter, not the field just computed; it becomes adPlayTime
        // and is added only to pt.
        updatePlayParam(playDuration, dragCount);
        lastVideoId = lastActivityId;
    }

    /**
     * Sends one ad failure as custom event 51000112 with a count of "1". The platform field plf
     * goes under key s here, while sendAdTrackingEvent sends it as plf.
     */
    public void sendAdErrorEvent(AdStatisticsFields adFields) {
        LogUtils.d(TAG, "[PlayHelper][sendAdErrorEvent]");
        if (adFields == null) {
            LogUtils.e(TAG, "[PlayHelper][sendAdErrorEvent][Exception: fiedls is null]");
            return;
        }
        Map<String, String> map = new HashMap();

        map.put("aci", adFields.aci);
        map.put("vv", adFields.vv);
        map.put("s", adFields.plf);
        map.put("posId", adFields.posId);
        map.put("osv", adFields.osv);
        map.put("ver", adFields.ver);
        map.put("make", adFields.make);
        map.put("net_tp", adFields.net_tp);
        map.put("cnt", "1");
        map.put("et", adFields.et);
        map.put("rqul", adFields.rqul);
        map.put("rqcd", adFields.rqcd);
        map.put("mul", adFields.mul);
        map.put("mtp", adFields.mtp);
        map.put("aid", adFields.aid);
        map.put("lc", adFields.lc);
        map.put("rsn", adFields.rsn);
        LogUtils.d(TAG, "[PlayHelper][sendAdErrorEvent][" + map.toString() + "]");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=播放器|pgnm=广告未播放成功", map);
    }

    /**
     * Reports a triggered ad tracking URL with its URL type under the same custom event id.
     */
    public void sendAdTrackingEvent(AdStatisticsFields adFields) {
        LogUtils.d(TAG, "[PlayHelper][sendAdTrackingEvent]");
        if (adFields == null) {
            LogUtils.e(TAG, "[PlayHelper][sendAdTrackingEvent][Exception: fiedls is null]");
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("aci", adFields.aci);
        map.put("posId", adFields.posId);
        map.put("aid", adFields.aid);
        map.put("plf", adFields.plf);
        map.put("vv", adFields.vv);
        map.put("osv", adFields.osv);
        map.put("ver", adFields.ver);
        map.put("make", adFields.make);
        map.put("url_tp", adFields.url_tp);
        map.put("url", adFields.url);
        LogUtils.d(TAG, "[PlayHelper][sendAdTrackingEvent][" + map.toString() + "]");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=播放器|pgnm=播放器触发监测url", map);
    }

    /**
     * info must be non-null. Numeric fields are sent as decimal strings, together with a fixed
     * marlin marker and event id DRM.
     */
    public void sendDrmCustomEventSA(PlayInfo info) {
        LogUtils.d(TAG, "[PlayHelper][sendDrmCustomEventSA]");
        Map<String, String> map = new HashMap();
        map.put("vdid", info.videoId);
        map.put("ft", info.ft + "");
        map.put("vdnm", info.videoName);
        map.put("DrmLicense", info.drmLicense + "");
        map.put("DrmError", info.drmError + "");
        map.put("DrmLicenseTime", info.drmLicenseTime + "");
        map.put("nemoid", info.nemoId);
        map.put("plid", info.playlistId);
        map.put(DRM_MARLIN, "marlin");
        map.put("eid", "DRM");
        LogUtils.d(TAG, "[PlayHelper][sendDrmCustomEventSA][" + map.toString() + "]");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=播放器|pgnm=播放器", map);
    }

    /**
     * Sends one heartbeat. The first call after a start record only clears sendStart; later calls
     * refresh the interval values, send psts 2, 3 or 4 from playStatus and clear the S counters.
     */
    public void sendOnline() {
        if (this.sendStart) {
            this.sendStart = false;
            return;
        }
        updateOnlineParam();
        if (this.onLineMap != null) {
            ConcurrentHashMap concurrentHashMap = this.onLineMap;
            String str = "psts";
            String valueOf = (this.playStatus == 2 || this.playStatus == 3) ? this.playStatus + "" : "4";
            concurrentHashMap.put(str, valueOf);
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, this.onLineMap, this.extOnlineMap);
            LogUtils.d(TAG,
                    "[PlayHelper] [sendOnline] onLineMap:" + this.onLineMap.toString() + "--extOnlineMap:" + this.extOnlineMap.toString());
        }
        resetSValue();
    }

    /**
     * CLICK record carrying the given curl with exp code 52000199; the program click differs only
     * in its code, 52000200.
     */
    public void sendTrippleChannelClickEvent(String curl) {
        Map<String, String> map = new HashMap();
        map.put("curl", curl);
        map.put("exp", "52000199");
        LogUtils.d(TAG, "[PlayHelper][sendTrippleChannelClickEvent][" + map.toString() + "]");
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.CLICK, map);
    }

    /**
     * EXPOSURE record for the carousel collection, with a fixed curl.
     */
    public void sendTrippleCollectionShowEvent() {
        Map<String, String> map = new HashMap();
        map.put("curl", "pgtp=播放器;pgnm=播放器-轮播;");
        map.put("exp", "52000198");
        LogUtils.d(TAG, "[PlayHelper][sendTrippleCollectionShowEvent][" + map.toString() + "]");
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.EXPOSURE, map);
    }

    public void sendTrippleProgramClickEvent(String curl) {
        Map<String, String> map = new HashMap();
        map.put("curl", curl);
        map.put("exp", "52000200");
        LogUtils.d(TAG, "[PlayHelper][sendTrippleProgramClickEvent][" + map.toString() + "]");
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.CLICK, map);
    }

    /**
     * Source of the format and P2P error data read by the update methods. When it is null, format
     * is sent empty.
     */
    public void setVideoProps(VideoProps videoProps) {
        this.videoProps = videoProps;
    }

    /**
     * Per-interval counterparts of the temBuffer fields: buffering that ends more than 5000 ms
     * after onPlayStart. They are sent in extOnlineMap as tem_pbt and tem_pbc and cleared by
     * resetSValue.
     */
    public volatile long onlineTemBufferDuration;
    public volatile long onlineTemBufferCounts;

    /**
     * Like onChangeFt(int, String) but also takes thirdParty. The DRM event is sent only for DRM
     * content whose drmLicense is not -1.
     */
    public void onChangeFt(PlayInfo ft) {
        setPlayStart(true);
        this.mCurrentFt = ft.ft;
        this.mCdnIP = ft.cdnIp;
        this.thirdParty = ft.thirdParty;
        if(ft.drm && ft.drmLicense != -1) {
            sendDrmCustomEventSA(ft);
        }
    }

    /**
     * Forwards the consumption map as a custom event; it neither ends the session nor touches any
     * counter.
     */
    public void playStopOrCompleted(Map<String, String> map) {
        sendPlayConsumingSA(map);
    }

    /**
     * Same sequence as the parameter-list onPlayStart, except that here the DRM event is sent for
     * any DRM content. bipSource receives the source type, as in the other overload.
     */
    public void onPlayStart(PlayInfo info) {
        this.preparedPlayTime = System.currentTimeMillis();
        this.preparedDuration = this.preparedPlayTime - info.startTime;
        this.mCurrentFt = info.ft;
        this.mCdnIP = info.cdnIp;
        this.playStatus = 1;
        this.thirdParty = info.thirdParty;
        if(info.drm) {
            sendDrmCustomEventSA(info);
        }
        String payable = StatisticsManager.getInstance().getPayable();
        String source = bipSource(info.sourceType, StatisticsManager.getInstance().getSource());
        setPlayType(info.playTypeCode);
        initExpandParam(info.pageId, info.errorCode, info.sourceType, info.channelType, info.cpId, info.cpName, info.vipType, info.sdkName);
        initOnLineParam(info.videoId, info.cdnIp, info.playlistId, info.bwType, info.sourceType, failDefinition);
        setPlayExpandParam(info.videoName, info.collectionTitle, info.collectionId);
        LogUtils.d(TAG,"[onPlayStart][collecionid]" + info.collectionId + "collecionTitle" + info.collectionTitle);
        initPlayParam(info.videoId, info.playlistId, payable, source);
        try {
            if(failDefinition == -1) {
                if(mOLTimer == null) {
                    mOLTimer = new Timer();
                    this.onlinePlayTask = new OnlinePlayTask();
                    mOLTimer.schedule(onlinePlayTask, DELAY, (long) PERIOD);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
