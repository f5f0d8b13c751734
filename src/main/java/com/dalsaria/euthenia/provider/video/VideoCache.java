/*
 * Manages cached ad video files in a "video" folder under the app cache directory. The static
 * block sets videoDir; if that throws, initialized stays false and getCachePath repeats the same
 * setup on its next call. enqueue starts a FileDownloadTask on a new thread unless the ad's media
 * URL is already a key in ThreadPools' registry. buildVideoPath and deleteVideo find files by
 * hashed URL, and buildAuthUrl appends a time-based signed key.
 */
package com.dalsaria.euthenia.provider.video;

import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.http.request.base.FileDownloadTask;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.provider.pool.ThreadPools;
import com.dalsaria.euthenia.util.FileHasher;
import com.dalsaria.euthenia.util.common.PairMap;
import com.dalsaria.euthenia.util.file.dir.DirUtils;

import java.io.File;
import java.net.URL;

/**
 * <p>
 * 视频素材缓存
 *
 */

public final class VideoCache {
    
    /**
     * 视频缓存目录
     */
    public static String videoDir;

    public static final String KEY_ONE = "YOUR_KEY_ONE";
    public static final String KEY_TWO = "YOUR_KEY_TWO";
    public static final String TAG = "a";
    public static boolean initialized;
    
    static {
        try {
            videoDir = DalsariaAdManager.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "video";
            DirUtils.checkDirectory(videoDir);
            File file = new File(videoDir);
            // mkdirs runs when the folder is missing or the path is not a directory; its result is
            // not used.
            if (!file.exists() || (file.exists() && !file.isDirectory())) {
                file.mkdirs();
            }
            initialized = true;
        } catch (Throwable throwable) {
            initialized = false;
        }
    }
    
    public static void enqueue(boolean priority, AdContent content) {
        // An ad whose media URL is already registered in ThreadPools is not downloaded again.
        if (ThreadPools.getThreads().containsKey(content.getAdMediaUrl())) {
            return;
        }
        ExecutorProvider.NEW_THREAD.execute(new FileDownloadTask(priority, content, null));
    }
    
    /**
     * Same as the two-argument form, but passes header to FileDownloadTask instead of null.
     */
    public static void enqueue(boolean priority, AdContent content, PairMap<String, String> header) {
        if (ThreadPools.getThreads().containsKey(content.getAdMediaUrl())) {
            return;
        }
        ExecutorProvider.NEW_THREAD.execute(new FileDownloadTask(priority, content, header));
    }
    
    /**
     * The file name is the FileHasher hash of the whole URL plus ".mp4", so a given URL always
     * maps to the same file.
     */
    public static String buildVideoPath(String videoUrl) {
        return videoDir + File.separator + FileHasher.getInstance().hash(videoUrl) + ".mp4";
    }
    
    /**
     * Unlike buildVideoPath, path is used as the file name without hashing; setup is retried first
     * if it failed earlier.
     */
    public static String getCachePath(String path) {
        if (!initialized) {
            try {
                videoDir = DalsariaAdManager.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "video";
                DirUtils.checkDirectory(videoDir);
                File file = new File(videoDir);
                if (!file.exists() || (file.exists() && !file.isDirectory())) {
                    file.mkdirs();
                }
                initialized = true;
            } catch (Throwable throwable) {
                initialized = false;
            }
        }
        return videoDir + File.separator + path + ".mp4";
    }
    
    /**
     * 为视频地址添加auth_key字段
     *
     * @param videoUrl 视频地址
     * @param version  参与签名的字符串
     * @return 带auth_key的地址，失败时返回空串
     */
    public static String buildAuthUrl(String videoUrl, String version) {
        try {
            // Whole seconds since the epoch as text, e.g. 1700000000123 ms gives "1700000000".
            String tt = "" + System.currentTimeMillis() / 1000;
            // Only the URL path is hashed, not the host or query, joined as path-tt-0-0-version;
            // e.g. path /a.mp4, tt 1700000000, version v gives "/a.mp4-1700000000-0-0-v".
            String uuid = FileHasher.getInstance().hash(new URL(videoUrl).getPath() + "-" + tt + "-0-0-" + version);
            // Result has the form videoUrl?auth_key=tt-0-0-hash.
            return videoUrl + "?auth_key=" + tt + "-" + 0 + "-" + 0 + "-" + uuid;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // A malformed URL, or a hashing failure, ends up here and yields the empty string.
            return "";
        }
    }

    public static void deleteVideo(final String url) {
        try {
            // Deletion runs on its own thread; the delete result is ignored, so a missing file is
            // not an error.
            ExecutorProvider.NEW_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(VideoCache.buildVideoPath(url));
                    file.delete();
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
