/*
 * Runs a background loop that keeps an HLS playlist cache refreshed for the local proxy while this
 * thread is the registered worker. Each pass checks whether a MediaPlayer client has gone quiet
 * and waits while buffered content runs more than 5 s ahead of playback. On the first pass it
 * builds the shared PlaylistCache in ProxyConfig.playerListener, and every pass then calls
 * M3u8Manager.parseMaster and processTask. The loop ends with a logged error code on a stall, an
 * raEnabled flip, too many segment-size entries or an exception, and it ends on a live playlist.
 * It also stops once M3u8Manager.workerId names another thread, which is rechecked after each
 * blocking call.
 */
package app.m3u8;

import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;

import app.error.HttpCodeException;
import app.hls.BitrateGroup;
import app.hls.PlayerType;
import app.hls.PlaylistCache;
import app.hls.QualityLevel;

import java.util.Locale;

public final class M3u8Task implements Runnable {
    public final String url;
    /**
     * Quality handed to the PlaylistCache created on the first pass.
     */
    public final QualityLevel loader;

    public M3u8Task(String url, QualityLevel loader) {
        this.url = url;
        this.loader = loader;
    }

    @Override
    public void run() {
        // Wall-clock time of the last masterM3u8 reset; starting at 0 lets the first idle pass
        // reset at once.
        long lastClearTs = 0L;
        // -1 means raEnabled has not been seen yet; afterwards 1 or 0 holds the last value so a
        // flip can be detected.
        int lastRaEnabled = -1;

        // When another thread takes over workerId, this loop ends at its next check, so only the
        // current worker drives the shared cache.
        while (Thread.currentThread().getId() == M3u8Manager.workerId) {

            // For non-live MediaPlayer playback, 30 s without a playlist update stops the task
            // with code 1005; a lastUpdateMs of 0 skips the check.
            if (ProxyConfig.playerType == PlayerType.MediaPlayer && ProxyConfig.playerListener != null
                && !ProxyConfig.playerListener.live
                && ProxyConfig.playerListener.lastUpdateMs > 0
                && SystemClock.elapsedRealtime() - ProxyConfig.playerListener.lastUpdateMs > 30000L) {
                M3u8Util.logDebug("m3u8", String.format(Locale.US, "mediaplayer was no longer requested m3u8: %d > %d",
                    SystemClock.elapsedRealtime() - ProxyConfig.playerListener.lastUpdateMs, 30000));
                M3u8Util.logError("m3u8_err_throw", String.valueOf(1005));
                break;
            }

            // Same check for segment requests, with a 60 s limit and code 1009.
            if (ProxyConfig.playerType == PlayerType.MediaPlayer && ProxyConfig.playerListener != null
                && !ProxyConfig.playerListener.live
                && ProxyConfig.playerListener.lastRequestMs > 0
                && SystemClock.elapsedRealtime() - ProxyConfig.playerListener.lastRequestMs > 60000L) {
                M3u8Util.logDebug("m3u8", String.format(Locale.US, "mediaplayer was no longer requested ts: %d > %d",
                    SystemClock.elapsedRealtime() - ProxyConfig.playerListener.lastRequestMs, 60000));
                M3u8Util.logError("m3u8_err_throw", String.valueOf(1009));
                break;
            }

            long now = System.currentTimeMillis();
            // While no tasks are counted, the cached master playlist is cleared at most once every
            // 30 s.
            if (ProxyConfig.taskCount == 0 && now - lastClearTs > 30000L) {
                M3u8Manager.masterM3u8 = "";
                lastClearTs = now;
            }

            try {
                if (ProxyConfig.playerListener != null) {
                    // Wait while the buffered segments run more than 5 s ahead of playback
                    long playTotalDuraion = SystemClock.elapsedRealtime() - ProxyConfig.playerListener.startTimeMs;
                    long bufferTotalDuraion = 0;
                    long totalSize;
                    // Buffered length is the largest totalSize over all groups, compared in
                    // milliseconds with the time since startTimeMs; for example, 12000 buffered
                    // against 6000 played exceeds 6000 + 5000, so with one task the pass sleeps 1
                    // s and skips parsing.
                    for (BitrateGroup group : ProxyConfig.playerListener.groups) {
                        totalSize = group.totalSize;
                        if (totalSize > bufferTotalDuraion) {
                            bufferTotalDuraion = totalSize;
                        }
                    }
                    if (bufferTotalDuraion > playTotalDuraion + 5000 && ProxyConfig.taskCount == 1) {
                        Log.d("M3u8", String.format(Locale.US, "m3u8 buffer total duration: %d, play total duraion: %d", bufferTotalDuraion, playTotalDuraion));
                        Thread.sleep(1000);
                        continue;
                    }
                } else {
                    // First pass: resolve the playlist address and create the cache
                    String m3u8 = url;
                    if (url.toLowerCase().startsWith("mediaid://")) {
                        m3u8 = M3u8Manager.getPlayUrl(url.substring(10));
                    } else if (url.toLowerCase().startsWith("channelid://")) {
                        String param = url.substring(12);
                        String movieId = M3u8Util.getQueryParam(param, "channelId");
                        String openId = M3u8Util.getQueryParam(param, "openId");
                        String delayText = M3u8Util.getQueryParam(param, "delay");
                        // A missing or non-numeric delay falls back to 0, but non-numeric start or
                        // end values throw and end the task through the generic handler with code
                        // 1004.
                        int delay = 0;
                        try {
                            delay = Integer.parseInt(delayText);
                        } catch (Exception ignored) {
                        }
                        int rangeFrom = Integer.parseInt(M3u8Util.getQueryParam(param, "start"));
                        int rangeTo = Integer.parseInt(M3u8Util.getQueryParam(param, "end"));
                        m3u8 = M3u8Manager.getPlayUrlWithRange(movieId, openId, delay, rangeFrom, rangeTo);
                    }

                    // The cache is created only once; later passes reuse it and take the other
                    // branch.
                    ProxyConfig.playerListener = new PlaylistCache(m3u8, loader);
                }
                M3u8Manager.parseMaster(ProxyConfig.playerListener);

                // parseMaster can block, so ownership is rechecked before the cache is used again.
                if (Thread.currentThread().getId() != M3u8Manager.workerId) {
                    break;
                }

                if (lastRaEnabled == -1) {
                    lastRaEnabled = ProxyConfig.playerListener.raEnabled ? 1 : 0;
                }

                // A change of raEnabled between passes resets the bitrate map and the cache, then
                // stops with code 1003.
                if (lastRaEnabled != (ProxyConfig.playerListener.raEnabled ? 1 : 0)) {
                    ProxyConfig.bitrateMap = new SparseIntArray();
                    ProxyConfig.playerListener.clear();
                    M3u8Util.logError("m3u8_err_throw", String.valueOf(1003));
                    break;
                }
                lastRaEnabled = ProxyConfig.playerListener.raEnabled ? 1 : 0;

                M3u8Manager.processTask(ProxyConfig.playerListener);
                if (Thread.currentThread().getId() != M3u8Manager.workerId) {
                    break;
                }

                // A live playlist ends the loop after a single processing pass.
                if (ProxyConfig.playerListener.live) {
                    break;
                }

                if (Thread.currentThread().getId() != M3u8Manager.workerId) {
                   break;
                }

                int bitrates = ProxyConfig.playerListener.getSegmentSizes().size();
                // More segment-size entries than ProxyConfig.minBitrate stops the task with code
                // 1006.
                if (bitrates > ProxyConfig.minBitrate) {
                    M3u8Util.logError("m3u8_err_throw", String.valueOf(1006));
                    break;
                }

                // Each pass is paced to about waitTimeout ms: with 3000 and a cost of 800 it
                // sleeps 2200. A negative cost, from the wall clock moving back, sleeps the full
                // timeout, and a pass longer than the timeout still waits 1 s.
                int cost = (int) (System.currentTimeMillis() - now);
                if (cost < 0) {
                    Thread.sleep(ProxyConfig.waitTimeout);
                } else if (ProxyConfig.waitTimeout > cost) {
                    Thread.sleep(ProxyConfig.waitTimeout - cost);
                } else {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // Interruption ends the loop without logging an error code.
                break;
            } catch (Exception e) {
                M3u8Util.logError("m3u8", "backgroud m3u8 task stopped request: " + e.toString());
                String errorCode = String.valueOf(1004);
                // An HTTP failure reports its status code both as retryCount and as the logged
                // code; any other exception uses 1004.
                if (e instanceof HttpCodeException) {
                    int code = ((HttpCodeException) e).code;
                    if (ProxyConfig.playerListener != null) {
                        ProxyConfig.playerListener.retryCount = code;
                    }
                    errorCode = String.valueOf(code);
                } else if (ProxyConfig.playerListener != null) {
                    ProxyConfig.playerListener.retryCount = 1004;
                }
                M3u8Util.logError("m3u8_err_throw", errorCode);
                break;
            }
        }
    }
}
