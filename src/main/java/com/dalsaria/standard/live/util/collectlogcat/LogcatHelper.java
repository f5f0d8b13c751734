/*
 * Runs logcat for the current process id as a child process on a background thread and appends its
 * output to dalsaria_live_log/log.log on external storage. The singleton's fields are shared by
 * start, stop and that thread, all guarded by the instance lock. The thread field marks which run
 * is current.
 */
package com.dalsaria.standard.live.util.collectlogcat;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies this process's logcat into a file on the external storage, for the feedback log upload.
 * getFile() is null until start().
 */
public class LogcatHelper {

    public static LogcatHelper instance;

    public File file;
    public Process process;
    public Thread thread;

    public static synchronized LogcatHelper getInstance() {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while a run is current does nothing.
        if (thread != null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "dalsaria_live_log");
        dir.mkdirs();
        file = new File(dir, "log.log");
        thread = new Thread(() -> {
            try {
                Process p = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                synchronized (LogcatHelper.this) {
                    // If stop ran, or a new start replaced the thread, while exec was pending,
                    // this run is stale and kills its own logcat.
                    if (thread != Thread.currentThread()) {
                        p.destroy();
                        return;
                    }
                    process = p;
                }
                // The file is opened for appending, so earlier runs' output stays until logDelete
                // removes it. The copy loop ends when logcat's output closes, as it does once stop
                // destroys the process.
                try (InputStream in = p.getInputStream(); FileOutputStream out = new FileOutputStream(file, true)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, "LogcatHelper");
        thread.start();
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
        thread = null;
    }

    public File getFile() {
        return file;
    }

    /**
     * Removes the log file once it is uploaded (deleteFile true).
     */
    public void logDelete(boolean deleteFile) {
        if (deleteFile && file != null) {
            file.delete();
        }
    }
}
