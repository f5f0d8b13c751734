/*
 * Polls a NativeSocketDrm on each timer tick. It pulls samples into packetBuffer, parses the JSON
 * status string into drm's stat fields, and passes the data on only when BufferPool has room. It
 * advances tick counters by intervalMs to raise errors through handleError or to log state
 * changes. All state lives in drm, ProxyConfig and BufferPool static fields, so each run builds on
 * the previous one, and timerStopped is false only while a run is in progress.
 */
package app.player.m3u8;

import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import android.os.SystemClock;

import com.jaldelio.playProxy.utils.NativeSocketDrm;

import java.util.Locale;
import java.util.TimerTask;

import org.json.JSONObject;

public class SocketStatsTask extends TimerTask {
    public final NativeSocketDrm drm;

    @Override
    public void run() {
        drm.timerStopped = false;
        try {
            int capacity = drm.getMCSamples(drm.packetBuffer);

            // 采样点数量大于0，并且第一个stream requestTime还是0，则赋值
            if (capacity > 0 && ProxyConfig.lastRequestTime == 0) {
                ProxyConfig.lastRequestTime = SystemClock.elapsedRealtime();
                M3u8Util.logDebug("m3u8", String.format(Locale.US, "start play timestamp: %d, first sample timestamp: %d, offset: %d", ProxyConfig.lastResponseTime, ProxyConfig.lastRequestTime, (ProxyConfig.lastRequestTime - ProxyConfig.lastResponseTime)));
            }

            // 当前接收的字节数，保存在drm.receivedBytes
            drm.receivedBytes += capacity;
            M3u8Util.logVerbose("m3u8", String.format(Locale.US, "getMCSamples: %d", capacity));

            drm.mcInfo = drm.getMCInfo();
            M3u8Util.logVerbose("m3u8", String.format(Locale.US, "getMCInfo: %s", drm.mcInfo));

            JSONObject json;
            // getInt and getDouble throw when a key is absent, and the catch then skips the rest
            // of the tick; fields assigned earlier in the tick keep their new values.
            json = new JSONObject(drm.mcInfo);
            drm.bitrate = json.getInt("DownloadSpeed");
            drm.lossRate = (float) json.getDouble("CurrentLostRate");
            drm.avgRate = (float) json.getDouble("MaxLostRate");
            drm.peakRate = (float) json.getDouble("AvgLostRate");
            drm.firstPacketDelay = json.getInt("MCDelayTime");
            drm.warnCount = json.getInt("LiveServerTime");
            drm.errorType = json.getInt("ErrorType");
            drm.errorNo = json.getInt("ErrorNo");

            // Set only once: on the first tick that has data while pendingDelay is still -1.
            if (capacity > 0 && drm.pendingDelay == -1 && json.has("FCCEnabled")) {
                drm.pendingDelay = json.getInt("FCCEnabled");
            }
            if (json.has("PATChanged")) {
                drm.reconnectCount = json.getInt("PATChanged");
            }
            if (json.has("PMTChanged")) {
                drm.switchCount = json.getInt("PMTChanged");
            }
            // Free bytes are bufferSize times the unused buffers. With 600 of 640 in use, free =
            // 7896 × 40 = 315840, so a capacity up to that is passed on. A full pool gives 0 and
            // the data is dropped. receivedBytes was already increased above, so dropped data
            // still counts.
            long free = BufferPool.bufferSize * (BufferPool.bufferCount - (BufferPool.writePosition - BufferPool.readPosition));
            if (free != 0 && free >= capacity) {
                drm.updateRetry(1);
                drm.receivePackets(drm.packetBuffer, capacity);
            } else {
                drm.updateRetry(0);
                M3u8Util.logVerbose("m3u8",
                        String.format(Locale.US, "buffer is not enough(discard the data), %d, %d, %d",
                                free,
                                capacity,
                                drm.retryCount));
            }

            // 记录当前sample count
            if (BufferPool.readPosition != drm.lastSampleTime || BufferPool.readPosition == 0 || BufferPool.readPosition == BufferPool.writePosition) {
                drm.sampleCount = 0;
            } else {
                drm.sampleCount = drm.sampleCount + drm.intervalMs;
            }
            drm.lastSampleTime = BufferPool.readPosition;

            if (drm.sampleCount > ProxyConfig.sampleLimit && !drm.handleError("2105")) {
                M3u8Util.logError("m3u8_err_throw", "2105");
            }

            if (BufferPool.socketDrm.updateRetry(-1)) {
                BufferPool.socketDrm.updateRetry(1);
                if (!drm.handleError("2104")) {
                    M3u8Util.logError("m3u8_err_throw", "2104");
                }
            }

            // 计时器计时
            if (capacity <= 0 && BufferPool.writePosition != 0) {
                drm.idleTicks = drm.idleTicks + drm.intervalMs;
                drm.silentTicks = drm.silentTicks + drm.intervalMs;
                drm.stallTicks = drm.stallTicks + drm.intervalMs;
            } else {
                drm.idleTicks = 0;
                drm.silentTicks = 0;
                drm.stallTicks = 0;
            }

            // 接收不到数据，处理
            if (drm.idleTicks > ProxyConfig.udpTimeout && !drm.handleError("2101")) {
                M3u8Util.logError("m3u8_err_throw", "2101");
            }

            // 进入timeout状态
            if (!drm.mcReady && drm.silentTicks > ProxyConfig.maxSize) {
                M3u8Util.logInfo("m3u8_info_throw_UdpTimeout", "0");
                drm.silentTicks = 0;
                drm.mcReady = true;
            }
            // 恢复数据
            if (drm.mcReady && capacity > 0) {
                M3u8Util.logInfo("m3u8_info_throw_UdpTimeoutOk", "0");
                drm.mcReady = false;
            }
            // 进入seek状态
            if (!drm.packetsFlowing && drm.stallTicks > ProxyConfig.pollDelay) {
                M3u8Util.logInfo("m3u8_info_throw_UdpTimeoutForBuffer", "0");
                drm.stallTicks = 0;
                drm.packetsFlowing = true;
            }
            // 恢复数据
            if (drm.packetsFlowing && capacity > 0) {
                M3u8Util.logInfo("m3u8_info_throw_UdpTimeoutForBufferOk", "0");
                drm.packetsFlowing = false;
            }

            // 数据重连
            if (drm.reconnectCount == 1 || drm.switchCount == 1) {
                M3u8Util.logWarn("m3u8", String.format(Locale.US, "patChanged:%d, pmtChanged:%d", drm.reconnectCount, drm.switchCount));
                M3u8Util.logError("m3u8_err_throw", String.valueOf(5010));
            }

        } catch (Exception e) {
            M3u8Util.logWarn("m3u8", "get so data failed: " + e.toString());
        }

        drm.timerStopped = true;
    }

    public SocketStatsTask(NativeSocketDrm socketDrm) {
        drm = socketDrm;
    }
}
