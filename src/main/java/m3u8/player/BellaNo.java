/*
 * Runs one playback session through a local HLS proxy and reports its statistics, with all state
 * kept in static fields so only one session exists at a time. getPlayUrl stops any running
 * session, records the channel, range and identifiers, calls loadLibraries, installs LogListener,
 * starts the StatusTimerTask timer and queues a start report before asking the proxy singleton for
 * a local URL. The timer task and LogListener write speed extremes, buffer status and stop type
 * back into these fields, and reportPlayAction reads them for each report. stop queues the stop
 * report, then tears down the timer, log targets and proxy.
 */
package m3u8.player;

import app.m3u8.M3u8Util;
import com.torletro.utils.http.HostSetting;
import app.m3u8.ProxyConfig;
import app.hls.CpuAbi;
import app.hls.KeyInfo;
import app.hls.QualityLevel;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BellaNo {
    /**
     * In seconds; StatusTimerTask sends a playing report whenever elapsed tick seconds are a
     * multiple of it, so 300 at a 1000 ms period means one report every 300 ticks.
     */
    private static final int DefaultReportInterval = 300;
    private static final String DefaultReportHost = "http://stats.tvservice.example/api/";
    public static ErrorListener mOnErrorListener;
    public static TimerTask timerTask = null;
    public static long timerPeriod = 1000;
    public static long timerDelay = 1000;
    public static long tickCount = 0;
    public static Timer timer = null;
    public static int reportInterval = DefaultReportInterval;
    public static String reportUrl = DefaultReportHost;
    public static int endTime;
    /**
     * 1 only when both start and end are positive, otherwise 0; sent as ib.
     */
    public static int hasRange;
    public static boolean running;
    /**
     * A single thread runs report uploads one at a time in submission order, away from the
     * caller's thread.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static int startTime;
    public static int delay;
    public static String openId = "";
    public static String channelId = "";
    public static String playId = "";
    /**
     * False while a StatusTimerTask run is in progress; stopTimer polls it.
     */
    public static boolean timerIdle = true;
    public static int bufferStatus;
    /**
     * minMemory and maxMemory hold the lowest and highest averageRecentSpeed samples of the
     * current report interval, where 0 in minMemory means no sample yet.
     */
    public static int minMemory;
    public static int maxMemory;
    /**
     * Nonzero once LogListener records an error code; it changes the code sent with the stop
     * report.
     */
    public static int stopType;
    public static boolean errorReported;
    /**
     * Both are SystemClock.elapsedRealtime values; their difference gives the reported play
     * duration.
     */
    public static long playStartTime;
    public static long lastTickTime;

    static {
        // The shared KeyInfo becomes ProxyConfig.eventListener; its key is sent as oid and is
        // built into the per-session url string.
        KeyInfo keyInfo = new KeyInfo();
        ProxyConfig.eventListener = keyInfo;
        keyInfo.iv = "http://guide.tvservice.example";
        keyInfo.key = "OPERATOR_ID";
    }

    /**
     * Live or time-shifted play: start and end are 0, so hasRange becomes 0.
     */
    public static String getPlayUrl(Context context, String openId, String channelId, int delay, int bitrateIndex) {
        return getPlayUrl(context, openId, channelId, delay, 0, 0, bitrateIndex);
    }

    /**
     * Range play with delay 0; hasRange becomes 1 only when both start and end are positive.
     */
    public static String getPlayUrl(Context context, String openId, String channelId, int start, int end, int bitrateIndex) {
        return getPlayUrl(context, openId, channelId, 0, start, end, bitrateIndex);
    }

    public static String getPlayUrl(Context context, String openId, String channelId, int delay, int start, int end, int bitrateIndex) {
        ProxyConfig.connectTimeout = 5000;
        ProxyConfig.readTimeout = 5000;
        // An unfinished session is stopped first so its stop report is queued before these shared
        // fields are overwritten.
        if (running) {
            M3u8Util.logDebug("m3u8", "the last play did not stop manually, so stop it");
            stop();
        }
        running = true;
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "getPlayUrl openId:%s, channelId:%s, delay:%d, start:%d, end:%d, bitrateIndex:%d",
                openId, channelId, delay, start, end, bitrateIndex));
        // Builds the per-session identifier reported as u from the key, openId, a random UUID and
        // the current yyyyMMdd date.
        ProxyConfig.eventListener.url = String.format(Locale.US, "n_%s_p_1_%s_0_%s_%s", ProxyConfig.eventListener.key,
                openId, UUID.randomUUID().toString(), M3u8Util.formatDate(new Date(), "yyyyMMdd"));
        BellaNo.channelId = channelId;
        BellaNo.openId = openId;
        BellaNo.delay = delay;
        startTime = start;
        endTime = end;
        // lastTickTime is cleared so the start report's duration comes out as 0.
        playStartTime = SystemClock.elapsedRealtime();
        lastTickTime = 0;
        playId = UUID.randomUUID().toString();
        if (start > 0 && end > 0) {
            hasRange = 1;
        } else {
            hasRange = 0;
        }
        // Also clears stopType, so an error from the previous session cannot mark this session's
        // stop report.
        resetMemoryStats();
        try {
            app.m3u8.BellaNo.InstanceHolder.INSTANCE.loadLibraries(null, CpuAbi.automatic, true);
        } catch (Exception e) {
            M3u8Util.logError("m3u8", "init failed: " + e.toString());
        }
        M3u8Util.fileLogTarget = new LogListener();
        // Cleared so that LogListener passes on the first error of this session.
        errorReported = false;
        ProxyConfig.segmentCache.clear();
        ProxyConfig.verbose = false;
        startTimer();
        sendPlayAction(PlayAction.start);
        // Any bitrateIndex other than 1 selects Bitrate0.
        QualityLevel qualityLevel = QualityLevel.Bitrate0;
        if (bitrateIndex == 1) {
            qualityLevel = QualityLevel.Bitrate1;
        }
        String sourceId = String.format(Locale.US, "channelId://?channelId=%s&openId=%s&delay=%d&start=%d&end=%d",
                channelId, openId, delay, start, end);
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "getPlayUrl url:%s", sourceId));
        return app.m3u8.BellaNo.InstanceHolder.INSTANCE.createProxyUrl(sourceId, qualityLevel, false, 0, true);
    }

    public static void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    public static void startTimer() {
        // Stopping first keeps at most one timer alive; Timer(true) runs on a daemon thread, and
        // the first tick comes after timerDelay.
        stopTimer();
        timerTask = new StatusTimerTask();
        Timer timer2 = new Timer(true);
        timer = timer2;
        timer2.schedule(timerTask, timerDelay, timerPeriod);
    }

    public static void stopTimer() {
        // Resetting the count restarts the report schedule for the next session from zero.
        tickCount = 0;
        TimerTask timerTask2 = timerTask;
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask = null;
        }
        // cancel does not interrupt a run already in progress, hence the wait on timerIdle below.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        int loopLimit = 0;
        M3u8Util.logDebug("m3u8", "stop timer start");
        // give a running timer tick up to about 100 ms to finish
        while (!timerIdle && loopLimit < 10) {
            loopLimit++;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        M3u8Util.logDebug("m3u8", "stop timer end");
    }

    public static void pauseReport() {
    }

    public static void clearPendingReport() {
    }

    public static void flushReport() {
        clearPendingReport();
    }

    public static void stop() {
        // Does nothing when no session is running.
        if (!running) {
            M3u8Util.logDebug("m3u8", "the proxy is not running");
            return;
        }
        // Set before the stop report so its duration covers the whole session, e.g. 301000 minus
        // 1000 gives d=300.
        lastTickTime = SystemClock.elapsedRealtime();
        sendPlayAction(PlayAction.stop);
        try {
            app.m3u8.BellaNo.InstanceHolder.INSTANCE.loadLibraries(null, CpuAbi.automatic, true);
        } catch (Exception e) {
            M3u8Util.logError("m3u8", "init failed: " + e.toString());
        }
        // The stop report is queued while stopType, bitrateMap and currentUrl still hold session
        // values; resetMemoryStats runs last because it clears them.
        running = false;
        stopTimer();
        M3u8Util.fileLogTarget = null;
        M3u8Util.logTarget = null;
        app.m3u8.BellaNo.InstanceHolder.INSTANCE.stop();
        resetMemoryStats();
    }

    /**
     * Each ordinal is the at code sent in reports, e.g. stop is 2, so reordering the constants
     * changes the reported values.
     */
    public enum PlayAction {
        start,
        playing,
        stop,
        buffer_start,
        buffer_end,
        seek,
        pause,
        resume,
        lost_package
    }

    public static void playAction(PlayAction actionType) {
        sendPlayAction(actionType);
    }

    public static void sendPlayAction(PlayAction actionType) {
        reportPlayAction(actionType);
    }

    /**
     * Builds the fields in insertion order, turns them into a query string, Base64-encodes and
     * URL-encodes it, then queues a request to reportUrl (passed through HostSetting.apply) with a
     * checkkey of 0x plus the current timestamp. Any exception is logged and swallowed, so
     * reporting never fails the caller.
     */
    public static void reportPlayAction(PlayAction actionType) {
        long duration;
        try {
            M3u8Util.logDebug("m3u8", "bilogPlayAction start, actionType: " + actionType.ordinal());
            Random random = new Random();
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            NumberFormat format = DecimalFormat.getInstance(Locale.US);
            ((DecimalFormat) format).applyPattern("0.000000");
            // Duration stays 0 until a timer report or stop sets lastTickTime.
            if (lastTickTime <= 0 || playStartTime <= 0) {
                duration = 0;
            } else {
                duration = lastTickTime - playStartTime;
            }
            int bitrate = 0;
            // Uses the last entry of bitrateMap, divided by 1000, e.g. 2500000 becomes rate 2500;
            // with an empty map rate is 0.
            if (ProxyConfig.bitrateMap.size() > 0) {
                bitrate = ProxyConfig.bitrateMap.valueAt(ProxyConfig.bitrateMap.size() - 1);
            }
            int rate = bitrate / 1000;
            // a stop caused by an error reports the error code offset by 100000
            String actionTypeValue = (actionType != PlayAction.stop || stopType <= 0) ? String.valueOf(actionType.ordinal()) : String.valueOf(stopType + 100000);
            if (actionType == PlayAction.stop && stopType > 0) {
                M3u8Util.logDebug("m3u8", "bilogPlayAction actionType 2 -> " + actionTypeValue);
            }
            // With stopType 404 a stop reports at=100404; every other case reports the ordinal.
            data.put("at", actionTypeValue);
            data.put("u", ProxyConfig.eventListener.url);
            data.put("pt", "1");
            data.put("dt", "6");
            data.put("id", channelId);
            data.put("sid", "");
            data.put("cid", "");
            data.put("ib", String.valueOf(hasRange));
            data.put("d", String.valueOf(clampDuration(duration / 1000)));
            data.put("fb", "0");
            data.put("tb", "0");
            data.put("bt", "0");
            data.put("nt", "0");
            data.put("st", "0");
            data.put("lr", "0");
            data.put("avglr", "0");
            data.put("maxlr", "0");
            data.put("dmult", "0");
            data.put("pid", playId);
            data.put("rate", String.valueOf(rate));
            data.put("dm", Uri.encode(Build.MODEL));
            data.put("pos", String.valueOf(delay));
            data.put("spos", String.valueOf(startTime));
            data.put("et", "10");
            Matcher matcher = Pattern.compile("(?i)(http:\\/\\/|https:\\/\\/)([^\\.]+)(\\..+)", 2).matcher(ProxyConfig.currentUrl);
            data.put("dp", matcher.find() ? matcher.group(2) : "");
            data.put("version", ProxyConfig.version);
            data.put("isout", "1");
            data.put("oid", ProxyConfig.eventListener.key);
            // us, maxs and mins are speed values divided by 1024.
            data.put("us", String.valueOf(app.m3u8.BellaNo.InstanceHolder.INSTANCE.averageRecentSpeed() / 1024));
            data.put("maxs", String.valueOf(maxMemory / 1024));
            data.put("mins", String.valueOf(minMemory / 1024));
            data.put("tbms", "0");
            data.put("plt", "0");
            data.put("vdtime", "0");
            data.put("fcc", "0");
            data.put("mac", M3u8Util.getMacAddress());
            // A fresh random number makes every report URL distinct.
            data.put("random", String.valueOf(random.nextInt()));
            String encoded = URLEncoder.encode(M3u8Util.base64Encode(M3u8Util.buildQueryString(data)));
            postReport(String.format(Locale.US, "%splayaction?checkkey=%s&data=%s", HostSetting.apply(reportUrl),
                    "0x" + M3u8Util.formatDate(new Date(), "yyyyMMddHHmmss"), encoded), "bilogPlayAction");
        } catch (Exception e) {
            M3u8Util.logDebug("m3u8", "bilogPlayAction failed: " + e.toString());
        }
    }

    public static void postReport(String data, String action) {
        // BilogReportTask performs the request on the executor thread, so this returns at once.
        executor.execute(new BilogReportTask(data, action));
    }

    // durations that are negative or implausibly large are reported as 0
    public static long clampDuration(long duration) {
        return (duration > 1400000000 || duration < 0) ? 0 : duration;
    }

    public static void notifyError(int error) {
        // Errors are dropped silently when no listener is registered.
        if (mOnErrorListener != null) {
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "raised error:%d", error));
            mOnErrorListener.onError(error);
        }
    }

    public interface ErrorListener {
        void onError(int errno);
    }

    public static boolean setErrorReported(boolean b) {
        errorReported = b;
        return b;
    }


    public static boolean setTimerIdle(boolean idle) {
        timerIdle = idle;
        return idle;
    }

    public static long getTimerPeriod() {
        return timerPeriod;
    }

    public static long getTickCount() {
        return tickCount;
    }

    /**
     * Post-increment returns the count before the step; StatusTimerTask ignores it and reads
     * getTickCount afterwards.
     */
    public static long incrementTick() {
        return tickCount++;
    }

    public static int getReportInterval() {
        return reportInterval;
    }

    public static int setStopType(int i) {
        stopType = i;
        return i;
    }

    public static int setMaxMemory(int usedSpeed) {
        maxMemory = usedSpeed;
        return usedSpeed;
    }

    public static int setMinMemory(int usedSpeed) {
        minMemory = usedSpeed;
        return usedSpeed;
    }

    public static int getBufferStatus() {
        return bufferStatus;
    }

    public static int setBufferStatus(int bufferStatus2) {
        bufferStatus = bufferStatus2;
        return bufferStatus2;
    }

    public static void resetMemoryStats() {
        stopType = 0;
        minMemory = 0;
        maxMemory = 0;
        // bitrateMap and currentUrl are cleared too, so the next report sends rate 0 and an empty
        // dp until the proxy fills them again.
        ProxyConfig.bitrateMap.clear();
        ProxyConfig.currentUrl = "";
    }

    public static long setLastTickTime(long l) {
        lastTickTime = l;
        return l;
    }


}
