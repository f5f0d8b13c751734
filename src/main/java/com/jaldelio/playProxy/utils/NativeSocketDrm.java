/*
 * Drives a native UDP multicast receiver through the static NativeSocketDrmLib methods and copies
 * the 188-byte MPEG-TS packets passed to receivePackets into the shared BufferPool ring.
 * setUdpParams stores the primary, FCC and backup addresses and calls playUdp. playUdp stops any
 * prior session, resets the statistics, starts a periodic SocketStatsTask timer, then configures
 * and starts native playback. receivePackets accepts data only while statsTimer exists, and on
 * buffer boundaries about once a second reports speed and checks the loss rate. handleError can
 * switch once to the backup address, and updateRetry guards a retry counter measured in timer
 * ticks.
 */
package com.jaldelio.playProxy.utils;

import app.m3u8.BellaNo;
import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import app.player.m3u8.BufferPool;
import app.player.m3u8.SocketStatsTask;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NativeSocketDrm {

    /**
     * Byte offset of the next write inside the current pool buffer. It grows by 188 per packet and
     * goes back to 0 when the buffer fills.
     */
    public int chunkOffset = 0;

    /**
     * Slot of BufferPool.buffers being filled. It wraps from bufferCount - 1 back to 0.
     */
    public int bufferIndex = 0;

    public boolean firstPacketReceived = false;

    /**
     * Time in ms of the last speed report. 0 means not yet seeded, so the first full buffer only
     * records the time.
     */
    public long lastCheckTime = 0;

    public long retryCount = 0;
    public long receivedBytes = 0;

    public String mcInfo = "";

    public int bitrate = 0;

    public float lossRate = 0F;
    public float avgRate = 0F;
    public float peakRate = 0F;

    /**
     * -1 means no delay is known. This class only resets it to -1, so the first-packet log fires
     * once some value of 0 or more has been stored.
     */
    public int firstPacketDelay = -1;

    public int warnCount = 0;

    public int errorType = 0;

    public int errorNo = 0;

    public int pendingDelay = -1;

    public int reconnectCount = 0;

    public int switchCount = 0;

    public boolean fccEnabled = false;

    public boolean backupActive = false;

    public String networkDevice = "";

    public String keyUrl = "";

    public String userAgent = "";
    public String urlFragment = "";
    public String userCertPath = "";
    public String userKeyPath = "";

    public String fccIp = "";
    public int fccPort = 0;
    public String backupIp = "";
    public int backupPort = 0;
    public String multicastIp = "";
    public int multicastPort = 0;

    public boolean mcReady = false;
    public boolean packetsFlowing = false;
    /**
     * Starts true, so no automatic failover can happen until setUdpParams finds a usable backup.
     */
    public boolean backupDisabled = true;

    public Timer statsTimer = null; // 流量采样定时器
    public TimerTask statsTask = null; // 流量采样定时器任务
    public boolean timerStopped = true; // 定时器是否停止成功

    /**
     * Timer period in ms. It is also the divisor for the retry timeout in updateRetry.
     */
    public int intervalMs = 40;

    public int idleTicks = 0;
    public int silentTicks = 0;
    public int stallTicks = 0;

    public int sampleCount = 0;
    public long lastSampleTime = 0;

    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes, allocated for every instance.
     */
    public byte[] packetBuffer = new byte[8 * 1024 * 1024];

    /**
     * These wrappers call static NativeSocketDrmLib methods and pass no reference to this
     * instance.
     */
    public boolean MCPlay() { return NativeSocketDrmLib.MCPlay(); }

    public void MCStop() { NativeSocketDrmLib.MCStop(); }

    public String getMCInfo() { return NativeSocketDrmLib.getMCInfo(); }

    /**
     * Declared native on this class itself, unlike the wrappers, so it needs a JNI implementation
     * bound to NativeSocketDrm.
     */
    public native void itvMCClearLostRate();

    public int getMCSamples(byte[] packetBuffer) { return NativeSocketDrmLib.getMCSamples(packetBuffer); }

    public void setMCUrl(String url) { NativeSocketDrmLib.setMCUrl(url); }

    public void setMCFCCUrl(String url) { NativeSocketDrmLib.setMCFCCUrl(url); }

    public void setMCNetworkDevice(String networkDevice) { NativeSocketDrmLib.setMCNetworkDevice(networkDevice); }

    public void setMCKeyUrl(String url) { NativeSocketDrmLib.setMCKeyUrl(url); }

    public native void setMCAudioIdentifier(int audioIdentifier);

    public void setMCUserAgent(String userAgent) { NativeSocketDrmLib.setMCUserAgent(userAgent); }

    public void setMCUrlFragment(String urlFragment) { NativeSocketDrmLib.setMCUrlFragment(urlFragment); }

    public void setMCUserCertFilePath(String userCertFilePath) { NativeSocketDrmLib.setMCUserCertFilePath(userCertFilePath); }

    public void setMCUserKeyFilePath(String userKeyFilePath) { NativeSocketDrmLib.setMCUserKeyFilePath(userKeyFilePath); }

    public void receivePackets(byte[] recvbuf, int recvlen) {
        // Any recorded error except type 1 with number 2 drops the whole batch. handleError
        // switches only on code 2001, so for 2102 it returns false and the throw is logged.
        if (errorNo != 0 && (errorType != 1 || errorNo != 2)) {
            M3u8Util.logError("m3u8_err_udp", String.format(Locale.US, "errorType: %d, errorNo: %d", errorType, errorNo));
            if (!handleError("2102")) {
                M3u8Util.logError("m3u8_err_throw", "2102");
            }
            return;
        }
        // Only whole packets are copied. For example, 1316 bytes gives 7 packets, and a trailing
        // remainder under 188 bytes is ignored.
        int i, nPackets = recvlen / 188;
        long curTimeKey = System.currentTimeMillis();
        if (!firstPacketReceived && firstPacketDelay > -1) {
            firstPacketReceived = true;
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "received first package: %d ms", firstPacketDelay));
            M3u8Util.logInfo("m3u8_info_throw_MultiDelay", String.valueOf(firstPacketDelay));
        }
        for (i = 0; i < nPackets; i++) {
            // A null statsTimer means stop has run, so the rest of the batch is discarded.
            if (statsTimer != null) {
                System.arraycopy(recvbuf, i * 188, BufferPool.buffers.get(bufferIndex), chunkOffset, 188);
                chunkOffset += 188;
            } else {
                return;
            }
            // The equality test requires bufferSize to be a multiple of 188. Otherwise chunkOffset
            // would step past it and the buffer would never be swapped.
            if (chunkOffset == BufferPool.bufferSize) {
                bufferIndex += 1;
                if (bufferIndex > BufferPool.bufferCount - 1) {
                    bufferIndex = 0;
                }
                chunkOffset = 0;
                // Counts buffers filled since the last stop, which resets it to 0.
                BufferPool.writePosition += 1;
                // Speed reporting and the loss check run only on buffer boundaries more than 1000
                // ms apart. The continue statements skip them otherwise.
                if (lastCheckTime == 0) {
                    lastCheckTime = curTimeKey;
                    continue;
                } else if (curTimeKey - lastCheckTime > 1000) {
                    // Passes bitrate divided by 8, for example 8000 gives 1000.
                    BellaNo.InstanceHolder.INSTANCE.recordSpeed(bitrate / 8);
                    lastCheckTime = curTimeKey;
                } else {
                    continue;
                }
                M3u8Util.logVerbose("m3u8", String.format(Locale.US, "received: %.2f MB", receivedBytes / 1024f / 1024f));
                M3u8Util.logVerbose("m3u8", String.format(Locale.US, "current MCInfo: %s", mcInfo));
                // Loss at or above ProxyConfig.speedFactor raises 2103, which handleError also
                // does not switch on.
                if (lossRate >= ProxyConfig.speedFactor) {
                    if (!handleError("2103")) {
                        M3u8Util.logError("m3u8_err_throw", "2103");
                    }
                }
            }
        }
    }

    public final void startTimer() {
        // Daemon timer, so it does not keep the process alive. schedule with a period runs the
        // task with fixed delay: first after intervalMs, then every intervalMs (40 by default).
        statsTask = new SocketStatsTask(this);
        statsTimer = new Timer(true);
        statsTimer.schedule(statsTask, intervalMs, intervalMs);
    }

    public final void stopTimer() {
        String tag = "m3u8";
        idleTicks = 0;
        silentTicks = 0;
        stallTicks = 0;
        // Both are cancelled and set to null, so receivePackets sees statsTimer as null and drops
        // data.
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer.purge();
            statsTimer = null;
        }
        M3u8Util.logDebug(tag, "stop timer start");
        // Waits at most 50 × 10 ms = 500 ms for timerStopped to become true, then continues
        // regardless. An interrupt is printed and the wait goes on.
        for (int i = 0; i < 50; i++) {
            if (!timerStopped) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        M3u8Util.logDebug(tag, "stop timer end");
    }

    public final void playUdp(String url, int port, String fccIp, int fccPort) {
        String tag = "m3u8";
        // Any running session is stopped first, which also resets the buffer positions, before the
        // statistics are cleared.
        stop();
        bitrate = 0;
        lossRate = 0F;
        avgRate = 0F;
        peakRate = 0F;
        firstPacketDelay = -1;
        warnCount = 0;
        errorType = 0;
        errorNo = 0;
        pendingDelay = -1;
        reconnectCount = 0;
        switchCount = 0;
        updateRetry(1);
        // The timer must start before MCPlay, because receivePackets drops data while statsTimer
        // is null.
        startTimer();
        String playUrl = String.format(Locale.US, "udp://%s:%d", url, port);
        // When pendingCount is 1 or 2, the backup address is played directly instead of the given
        // one.
        if (ProxyConfig.pendingCount == 1 || ProxyConfig.pendingCount == 2) {
            playUrl = String.format(Locale.US, "udp://%s:%d", backupIp, backupPort);
        }
        M3u8Util.logDebug(tag, String.format(Locale.US, "udp url: %s", playUrl));
        setMCUrl(playUrl);
        // FCC is used only when the second address pair is set and the backup is not active.
        if (!M3u8Util.isBlank(fccIp) && fccPort > 0 && !backupActive) {
            fccEnabled = true;
        } else {
            fccEnabled = false;
        }
        if (fccEnabled && ProxyConfig.enabled) {
            String fccUrl = String.format(Locale.US, "%s:%d", fccIp, fccPort);
            // pendingCount 1 appends the stored FCC pair and 2 appends the backup pair, giving a
            // form like a:1#b:2.
            if (ProxyConfig.pendingCount == 1) {
                fccUrl = String.format(Locale.US, "%s#%s:%d", fccUrl, this.fccIp, this.fccPort);
            } else if (ProxyConfig.pendingCount == 2) {
                fccUrl = String.format(Locale.US, "%s#%s:%d", fccUrl, backupIp, backupPort);
            }
            M3u8Util.logDebug(tag, String.format(Locale.US, "fcc url: %s", fccUrl));
            setMCFCCUrl(fccUrl);
        }
        // The device is set only if non-blank. The key, agent, fragment and certificate values are
        // passed even when empty.
        if (!M3u8Util.isBlank(networkDevice)) {
            setMCNetworkDevice(networkDevice);
        }
        setMCKeyUrl(keyUrl);
        setMCUserAgent(userAgent);
        setMCUrlFragment(urlFragment);
        setMCUserCertFilePath(userCertPath);
        setMCUserKeyFilePath(userKeyPath);
        M3u8Util.logDebug(tag, "MCPlay start");
        boolean ret = MCPlay();
        M3u8Util.logDebug(tag, String.format(Locale.US, "MCPlay end: %b", ret));
    }

    public NativeSocketDrm() {
    }

    public void setUdpParams(String fccIp, int fccPort, String multicastIp, int multicastPort, String backupIp, int backupPort) {
        String tag = "m3u8";
        this.fccIp = fccIp;
        this.fccPort = fccPort;
        this.backupIp = backupIp;
        this.backupPort = backupPort;
        this.multicastIp = multicastIp;
        this.multicastPort = multicastPort;
        // A missing backup forces the shared ProxyConfig.pendingCount to 0, and that affects every
        // later playUdp call.
        if (M3u8Util.isBlank(backupIp) || backupPort == 0) {
            M3u8Util.logDebug(tag, "no bakip or bakport, so bakMultiRole adjust to 0");
            ProxyConfig.pendingCount = 0;
        }
        // Automatic failover is armed only when a backup exists and pendingCount is 0. With 1 or
        // 2, the backup already appears in the URLs.
        if (M3u8Util.isBlank(backupIp) || backupPort <= 0 || ProxyConfig.pendingCount != 0) {
            backupDisabled = true;
        } else {
            backupDisabled = false;
        }
        M3u8Util.logDebug(tag, String.format(Locale.US, "udp params, ip:%s, port:%d, mIp:%s, mPort:%d, bakip:%s, bakport:%d", fccIp, fccPort, multicastIp, multicastPort, backupIp, backupPort));
        backupActive = false;
        // In playUdp, the FCC pair becomes the udp URL and the multicast pair becomes the FCC
        // target.
        playUdp(fccIp, fccPort, multicastIp, multicastPort);
    }

    public void stop() {
        BufferPool.index += 1;
        // The timer stops before MCStop, so data arriving during teardown is discarded.
        stopTimer();
        M3u8Util.logDebug("m3u8", "MCStop start");
        MCStop();
        M3u8Util.logDebug("m3u8", "MCStop end");
        chunkOffset = 0;
        bufferIndex = 0;
        // Resetting the shared positions makes the next session start again from slot 0.
        BufferPool.writePosition = 0;
        BufferPool.readPosition = 0;
        lastCheckTime = 0;
        firstPacketReceived = false;
        mcReady = false;
        packetsFlowing = false;
        receivedBytes = 0;
    }

    public boolean handleError(String error) {
        // Only code 2001, compared ignoring case, triggers failover, and only while backupDisabled
        // is false.
        if (backupDisabled || !error.equalsIgnoreCase("2001")) {
            return false;
        }
        // Setting backupDisabled first limits failover to once per setUdpParams. backupActive
        // makes playUdp skip FCC.
        backupDisabled = true;
        backupActive = true;
        M3u8Util.logWarn("m3u8", "error: " + error + ", ready to play backup udp");
        playUdp(backupIp, backupPort, multicastIp, multicastPort);
        return true;
    }

    // 0：重试计数加一；1：重试计数清零；其他：判断重试是否超时
    public synchronized boolean updateRetry(int action) {
        if (action == 0) {
            retryCount += 1;
            return false;
        } else if (action == 1) {
            retryCount = 0;
            return false;
        }
        // Integer division sets the threshold, for example 2000 / 40 = 50, so this returns true
        // from the 51st increment. Synchronization keeps increments, clears and checks from
        // interleaving.
        return retryCount > ProxyConfig.bufferWaitMs / intervalMs;
    }
}
