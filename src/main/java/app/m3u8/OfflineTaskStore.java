/*
 * Loads a saved list of offline playback tasks once and answers lookups by task id. The list is
 * stored in SharedPreferences as an optional "version|" prefix followed by a Base64
 * Java-serialized list. After loading, each task's online and offline paths are read from
 * encrypted files in its own directory. findTaskById calls loadTasks first, so tasks is never null
 * when it is scanned.
 */
package app.m3u8;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import m3u8.player.KeySource;

public class OfflineTaskStore {
    // placeholder for the 24-byte DESede key
    public static byte[] cipherKey = new byte[] {
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00};

    /**
     * Held by findTaskById while it scans tasks.
     */
    public static final Object taskLock = new Object();
    /**
     * Set by loadTasks: 1 when nothing is stored, 0 when there is no prefix, otherwise the prefix
     * number.
     */
    public static int taskVersion;
    /**
     * Null until the first loadTasks call, and non-null afterwards even if loading failed.
     */
    public static List<KeySource> tasks;

    static {
        M3u8Util.logDebug("m3u8", "OTask constructor");
    }

    // 从SharedPreferences中加载task
    public static synchronized void loadTasks(Context context) {
        // Only the first call reads storage; later calls return at once.
        if (tasks == null) {
            try {
                SharedPreferences pref = context.getSharedPreferences("com.jaldelio.playProxy.offlineTasks", Context.MODE_PRIVATE);
                String value = pref.getString("tasks", "");
                if (M3u8Util.isBlank(value)) {
                    tasks = new ArrayList<KeySource>();
                    taskVersion = 1;
                } else {
                    // For example, "3|<data>" gives version 3 and payload "<data>"; a value with
                    // no "|" is decoded whole.
                    String[] infos = value.split("\\|");
                    if (infos.length == 2) {
                        // A non-numeric prefix throws NumberFormatException, which the catch below
                        // handles.
                        taskVersion = Integer.parseInt(infos[0], 10);
                        value = infos[1];
                    } else {
                        // 无版本前缀时版本号为 0
                        taskVersion = 0;
                    }

                    byte[] tasksData = Base64.decode(value, Base64.DEFAULT);
                    ByteArrayInputStream bi = new ByteArrayInputStream(tasksData);
                    ObjectInputStream oi = new ObjectInputStream(bi);

                    tasks = (List<KeySource>)oi.readObject();
                    int count = tasks.size();
                    for (int index = 0; index < count; index++) {
                        KeySource task = tasks.get(index);
                        // A missing or undecryptable file yields "", so the path is set to an
                        // empty string.
                        String onlineContent = readDecryptedFile(getTaskDir(task) + "/online");
                        String offlineContent = readDecryptedFile(getTaskDir(task) + "/offline");

                        task.setOnlinePath(onlineContent);
                        task.setOfflinePath(offlineContent);
                    }

                    oi.close();
                    bi.close();
                }
            } catch (Exception e) {
                // Any failure leaves an empty list, so callers never see null.
                tasks = new ArrayList<KeySource>();
                M3u8Util.logDebug("m3u8", "loadTasks failed: " + e.toString());
            }

            M3u8Util.logDebug("m3u8", "OTask loaded tasks, version:" + String.valueOf(taskVersion));
        }
    }

    // 根据taskId，获取Task对象
    public static KeySource findTaskById(Context context, String taskId) {
        loadTasks(context);
        synchronized (taskLock) {
            int count = tasks.size();
            for (int index = 0; index < count; index++) {
                KeySource task = tasks.get(index);
                // The match ignores case, and the first matching task is returned.
                if (task.getTaskId().equalsIgnoreCase(taskId)) {
                    return task;
                }
            }
        }

        return null;
    }

    public static String readDecryptedFile(String filePath) {
        // Stays "" if the file cannot be opened, read or decrypted.
        String content = "";

        try {
            FileInputStream fi = new FileInputStream(filePath);
            String decryptedText = M3u8Util.readText(fi);
            content = M3u8Util.decryptDesString(decryptedText, cipherKey);
        } catch (Exception e) {
            M3u8Util.logDebug("m3u8", "loadString failed: " + e.toString());
        }

        return content;
    }

    // 获取task所在的目录，不存在时创建
    public static String getTaskDir(KeySource task) {
        // For example, base dir "/d", resource "abc" and version 2 give "/d/abc/2".
        String basePath = task.getBaseDir() + "/" + task.getResourceId() + "/" + String.valueOf(task.getVersion());

        File f = new File(basePath);
        if (!f.exists()) {
            // This also creates missing parent directories, even when the caller only reads.
            f.mkdirs();
        }

        return basePath;
    }
}
