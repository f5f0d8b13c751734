/*
 * Builds a single-group PlaylistCache from a stored offline playlist, so playback needs no network
 * fetch. It reads and decrypts the task's offline file and rewrites it against the task directory.
 * It then walks the lines and registers each #EXTINF segment with the key and IV from the latest
 * #EXT-X-KEY-OFFLINE line. Because the cache is marked live, the loop exits after one successful
 * pass; any exception logs code 1004 and stops.
 */
package app.m3u8;

import android.util.Base64;

import app.hls.BitrateGroup;
import app.hls.PlaylistCache;
import app.hls.QualityLevel;
import m3u8.player.KeySource;

import com.jaldelio.playProxy.LocalKeyParser;

public final class OfflineM3u8Task implements Runnable {
    public final KeySource keySource;

    public OfflineM3u8Task(KeySource keySource) {
        this.keySource = keySource;
    }

    @Override
    public void run() {
        while (Thread.currentThread().getId() == M3u8Manager.workerId) {
            try {
                // The cache is published to ProxyConfig before its group is added, and live is set
                // so the loop ends after this pass.
                PlaylistCache cache = new PlaylistCache("i am offline vod", QualityLevel.Unavailable);
                ProxyConfig.playerListener = cache;
                cache.live = true;
                cache.addGroup(0, 0L, "");
                BitrateGroup group = ProxyConfig.playerListener.groups.get(0);
                String dir = OfflineTaskStore.getTaskDir(keySource);
                group.playlistUrl = M3u8Util.rewriteM3u8(dir,
                        OfflineTaskStore.readDecryptedFile(dir + "/offline"));
                // The line terminator follows the file: CRLF if one occurs anywhere, otherwise LF.
                String terminator = group.playlistUrl.contains("\r\n") ? "\r\n" : "\n";
                String[] lines = group.playlistUrl.split(terminator);

                byte[] mediaKey = null;
                byte[] mediaIv = null;
                int sequence = 0;
                String iv = "";
                String key = "";
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                        // Sequence numbers start at the media sequence and rise by one for each
                        // segment.
                        sequence = Integer.parseInt(lines[i].substring(22), 10);
                    } else if (lines[i].startsWith("#EXTINF:")) {
                        int index = lines[i].indexOf(",");
                        if (index >= 0) {
                            // Text from the first comma on is dropped, and the remaining seconds
                            // become whole milliseconds; for example, 4.5 gives 4500.
                            lines[i] = lines[i].split(",")[0];
                        }
                        int duration = (int) (Float.parseFloat(lines[i].substring(8)) * 1000);
                        // The segment URI must be on the next line, so an #EXTINF on the last line
                        // throws an index error and ends the task with 1004.
                        String rest = lines[i + 1];
                        // Once a key line has been seen, mediaKey and mediaIv stay set for every
                        // later segment; segments before it get null.
                        if (!M3u8Util.isBlank(key)) {
                            mediaKey = M3u8Util.hexToBytes(key);
                        }
                        if (!M3u8Util.isBlank(iv)) {
                            mediaIv = M3u8Util.hexToBytes(iv);
                        }
                        ProxyConfig.playerListener.addSegment(group, sequence++, duration, 0, rest, mediaKey, mediaIv);
                    } else if (lines[i].startsWith("#EXT-X-KEY-OFFLINE:")) {
                        // The segment key is stored encrypted with the local key; the IV is stored as hex
                        int indexOfIv = lines[i].indexOf("IV=");
                        // The IV is the 34 characters after IV=, and the key is everything after
                        // KEY=, decrypted with DES using the Base64-decoded local key.
                        iv = lines[i].substring(indexOfIv + 3, indexOfIv + 37);
                        int indexOfKey = lines[i].indexOf("KEY=");
                        key = M3u8Util.decryptDesString(lines[i].substring(indexOfKey + 4),
                                Base64.decode(new LocalKeyParser().getKeyHttp(), Base64.DEFAULT));
                    }
                }

                // forceSwitch is set only after every segment has been added.
                ProxyConfig.playerListener.forceSwitch = true;

                if (ProxyConfig.playerListener.live) {
                    break;
                }
            } catch (Exception e) {
                M3u8Util.logError("m3u8", "backgroud m3u8 task stopped request: " + e.toString());
                // retryCount is set only if a cache was published before the failure.
                if (ProxyConfig.playerListener != null) {
                    ProxyConfig.playerListener.retryCount = 1004;
                }
                M3u8Util.logError("m3u8_err_throw", String.valueOf(1004));
                break;
            }
        }
    }
}
