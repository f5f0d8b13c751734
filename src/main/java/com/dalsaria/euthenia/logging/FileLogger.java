/*
 * Appends timestamped text lines to a log file in the shared storage directory without blocking
 * the caller. write queues each message on one background thread, which formats it, resolves the
 * file through resolveLogFile and openFile, and appends it as UTF-8 bytes. Because that single
 * thread runs every task, lines keep their call order, and the shared SimpleDateFormat and the
 * cached logFile are used by one thread at a time.
 */
package com.dalsaria.euthenia.logging;

import com.dalsaria.euthenia.storage.StorageDirectory;
import com.dalsaria.euthenia.util.IoUtils;
import com.dalsaria.euthenia.util.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 *
 * 输出日志到文件系统
 *
 */

public final class FileLogger {
    
    public static final String LOG_FILE_NAME = ".euthenia.txt";
    /**
     * 9 * 1024 * 1024 = 9437184 bytes; openFile deletes a larger file and then recreates it empty.
     */
    public static final int MAX_FILE_SIZE = 9 * 1024 * 1024;
    public static final String TAG = "a";
    
    /**
     * Single-thread executor; this is what serializes all writes and the use of dateFormat.
     */
    public ExecutorService executor;
    public SimpleDateFormat dateFormat;
    /**
     * Cached log file, replaced only when null or missing, so openFile's size check runs on first
     * use or after the file disappears.
     */
    public File logFile;
    
    private FileLogger() {
        this.executor = Executors.newSingleThreadExecutor();
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    }
    
    public static FileLogger getInstance() {
        return SingletonHolder.getInstance();
    }
    
    public void write(final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each entry has the form "<yyyy/MM/dd HH:mm:ss>  :<message> \r\n".
                String content = dateFormat.format(new Date())
                        + "  :" +
                        message + " \r\n";
                FileOutputStream output = null;
                try {
                    // Opened in append mode and closed after every message. If resolveLogFile
                    // yields null, this line throws, and the catch below logs the error instead of
                    // letting it escape the executor task.
                    output = new FileOutputStream(resolveLogFile(), true);
                    output.write(content.getBytes("UTF-8"));
                } catch (Throwable throwable) {
                    Logger2.logThrowable(TAG, throwable);
                } finally {
                    IoUtils.closeQuietly(output);
                }
            }
        });
    }
    
    private File resolveLogFile() {
        if (logFile == null || !logFile.exists()) {
            logFile = openFile(StorageDirectory.getStorageDirectory().getAbsolutePath(), LOG_FILE_NAME);
        }
        return logFile;
    }
    
    // 超过大小上限的日志文件会被删除后重新创建
    private File openFile(String dataPath, String dbName) {
        // check path
        File dir = new File(dataPath);
        
        if (!dir.exists()) {
            boolean succ = dir.mkdirs();
            if (!succ) {
                // Returns null when the directory cannot be created; the write path then fails and
                // only logs.
                return null;
            }
        }
        boolean result = false;
        File dbFile = new File(dir, dbName);
        if (dbFile.length() > MAX_FILE_SIZE) {
            boolean delete = dbFile.delete();
            if (!delete) {
                Logger2.logMessage(TAG, "dbFile.delete 失败！");
            }
        }
        if (!dbFile.exists()) {
            try {
                result = dbFile.createNewFile();
            } catch (Exception e) {
                Logger2.logThrowable(TAG, e);
            }
        } else {
            result = true;
        }
        if (result) {
            return dbFile;
        }
        return null;
    }
    
    private static class SingletonHolder {
        
        public static FileLogger INSTANCE = new FileLogger();
        
        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }
}
