/*
 * Queues log messages onto a Handler, and LogFileHandler writes each one on that handler's looper
 * thread into a numbered CSV file inside a folder. A new file is started once the newest one
 * reaches a size limit. Each message reopens the chosen file in append mode, writes the text and
 * closes the file.
 */
package com.ixraren.protocols.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 本类只针对单线程进行本地日志记录，可作为参考实现
 *
 */
public class DiskLogStrategy implements LogStrategy {

    public final Handler handler;

    public DiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int level, String tag, String message) {
        // The tag is not carried; handleMessage reads only msg.obj, so the message text must be a
        // String.
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    /**
     * Appends each message's text to a rolling log file on the handler's thread.
     */
    static class LogFileHandler extends Handler {
        public final String path;
        public final int maxSize;

        public LogFileHandler(Looper looper, String path, int maxSize) {
            super(looper);
            this.path = path;
            this.maxSize = maxSize;
        }

        private void appendLog(FileWriter fileWriter, String context) throws IOException {
            fileWriter.append(context);
        }

        @Override
        public void handleMessage(Message msg) {
            FileWriter fileWriter = null;
            final String log = (String) msg.obj;
            File logFile = getLogFile(path, "logs");
            try {
                // The writer is reopened for every message, so each write goes to whichever file
                // getLogFile picks at that moment, and append mode keeps earlier content.
                fileWriter = new FileWriter(logFile, true);
                appendLog(fileWriter, log);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On a write error the writer is flushed and closed if it was opened, and a second
                // failure is dropped, so one bad message does not stop the handler thread.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail */ }
                }
            }
        }

        /**
         * This is thread safe because we use a handler to generate the logs.
         */
        private File getLogFile(String folderName, String fileName) {
            // 创建目录
            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is a file?
                folder.mkdirs();
            }

            // 命名系列规则： logName_index.csv，如 logs_0.csv、logs_1.csv、logs_2.csv
            // 取最大索引日志，其长度不超过最大值，没有则创建
            File maxFileLog = null;
            File logFile = new File(folder, String.format("%s_%s.csv", fileName, 0));
            int maxFileindex = 0;

            // Walks up the indices to the first missing file, leaving maxFileLog as the highest
            // existing file and logFile as the next free name.
            while (logFile.exists()) {
                maxFileindex++;
                maxFileLog = logFile;
                logFile = new File(folder, String.format("%s_%s.csv", fileName, maxFileindex));
            }

            // 遍历到最大索引日志，或者日志文件总大小没超过最大值，则赋最后一个日志为LogFile
            if (maxFileLog != null) {
                long logSize = maxFileLog.length();
                // Example: with logs_0 and logs_1 present and maxSize 500, a 600-byte logs_1 sends
                // output to a new logs_2.csv, while a 300-byte logs_1 keeps receiving it.
                if (logSize >= maxSize) {
                    return logFile;
                } else {
                    return maxFileLog;
                }
            }
            // No indexed file exists yet, so logs_0.csv is returned and the first FileWriter
            // creates it.
            return logFile;
        }
    }
}
