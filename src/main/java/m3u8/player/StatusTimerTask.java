/*
 * Does one tick of the playback timer: records the speed extremes in BellaNo, refreshes buffer
 * status, counts the tick and sends a playing report every reportInterval seconds. The timerIdle
 * flag is cleared at the start of a run and set at the end, so stopTimer can wait for a run to
 * finish.
 */
package m3u8.player;

import app.m3u8.ProxyConfig;

import android.os.SystemClock;

import java.util.TimerTask;

    public final class StatusTimerTask extends TimerTask {
        @Override
        public void run() {
            BellaNo.setTimerIdle(false);
            int usedSpeed = app.m3u8.BellaNo.InstanceHolder.INSTANCE.averageRecentSpeed();
            if (usedSpeed > m3u8.player.BellaNo.maxMemory) {
                m3u8.player.BellaNo.setMaxMemory(usedSpeed);
            }
            // Because minMemory is 0 until the first sample, the first tick always sets it.
            if (usedSpeed < m3u8.player.BellaNo.minMemory || m3u8.player.BellaNo.minMemory == 0) {
                m3u8.player.BellaNo.setMinMemory(usedSpeed);
            }
            // Only updated while bufferStatus is 0; once it is nonzero this task leaves it alone.
            if (m3u8.player.BellaNo.getBufferStatus() == 0) {
                app.m3u8.BellaNo proxy = app.m3u8.BellaNo.InstanceHolder.INSTANCE;
                // the last speed only counts if it was updated within the past two seconds
                m3u8.player.BellaNo.setBufferStatus(System.currentTimeMillis() - proxy.lastSampleTime < 2000L ? ProxyConfig.lastSpeed : 0);
            }
            m3u8.player.BellaNo.incrementTick();
            // Elapsed seconds are ticks times period over 1000; at 1000 ms and 300 this fires at
            // ticks 300, 600 and so on, and the extremes are then reset so each report covers one
            // interval.
            if ((m3u8.player.BellaNo.getTickCount() * m3u8.player.BellaNo.getTimerPeriod()) / 1000 % m3u8.player.BellaNo.getReportInterval() == 0) {
                m3u8.player.BellaNo.setLastTickTime(SystemClock.elapsedRealtime());
                m3u8.player.BellaNo.playAction(BellaNo.PlayAction.playing);
                BellaNo.flushReport();
                m3u8.player.BellaNo.setMinMemory(0);
                m3u8.player.BellaNo.setMaxMemory(0);
            }
            m3u8.player.BellaNo.setTimerIdle(true);
        }
    }
