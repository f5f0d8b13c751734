/*
 * Static helpers to test, delete, read and write files, including Gson JSON through
 * SerializableUtils' shared Gson, and to close streams quietly. Most methods catch exceptions, log
 * them through Log and report failure as null or false. writeStrToFile throws instead on empty
 * content. Writers create missing parent directories and overwrite existing files.
 */
package com.torletro.utils.file;

import android.text.TextUtils;

import com.torletro.utils.log.Log;
import com.torletro.utils.serialize.SerializableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除文件
     */
    public static boolean delFile(String path) {
        return new File(path).delete();
    }

    /**
     * 递归删除文件夹或文件
     */
    public static void delete(File file) {
        // A missing path is a no-op, so deleting twice is harmless.
        if (! file.exists())
            return;
        if (file.isFile()) {
            try {
                if (!file.delete()) {
                    Log.i(TAG,
                            "delete " + file.getAbsolutePath() + " failed!");
                }
            } catch (Exception e) {
                Log.t(e);
            }
            return;
        }
        File[] listFiles = file.listFiles();
        // The directory's children are deleted first, then the directory itself.
        for (File listFile : listFiles) {
            try {
                // A failure on one child is logged and skipped; the directory then stays
                // non-empty, and its own delete below fails and is logged.
                delete(listFile);//递归删除文件夹或文件
            } catch (Exception e) {
                Log.t(e);
            }
        }
        if (!file.delete()) {
            Log.i(TAG, "delete " + file.getAbsolutePath() + " failed!");
        }
    }

    /**
     * 读取文件内容
     */
    public static byte[] getFileContent(String filePath) {
        File file = new File(filePath);
        if (! file.exists())
            return null;
        ByteArrayOutputStream baos = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The file length presizes the buffer. The loop reads 1 KB chunks and stops when read
            // returns -1 or 0; for example, a 2500-byte file is read as 1024, 1024 and 452 bytes.
            baos = new ByteArrayOutputStream((int) file.length());
            bis = new BufferedInputStream(fis);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = bis.read(buf)) > 0)
                baos.write(buf, 0, len);
            return baos.toByteArray();
        } catch (IOException e) {
            Log.t(e);
        } finally {
            // Closing bis also closes fis, so the later close of fis is redundant but harmless;
            // closing the byte array stream does nothing.
            close(baos);
            close(bis);
            close(fis);
        }
        return null;
    }

    /**
     * 保存json对象对文件中
     */
    public static boolean writeJson(String filePath, Object obj) {
        try {
            // Gson errors are caught below and turn into false, like write errors.
            String text = SerializableUtils.getGson().toJson(obj);
            return writeStrToFile(filePath, text);
        } catch (Exception e) {
            Log.t(e);
        }
        return false;
    }

    /**
     * 向filePath中写入字符串content，如果文件父目录不存在，则创建父目录，如果
     * 文件已经存在，则覆盖内容
     */
    public static boolean writeStrToFile(String filePath, String content) {
        // Null or empty content throws instead of returning false, so an empty file cannot be
        // written through this method.
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("content can't be null");
        }

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // A path without a parent makes getParentFile return null; the resulting exception is
            // caught below and the method returns false.
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }

            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            // The buffered bytes reach the file when bos is closed in the finally block, which
            // flushes it.
            bos.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            Log.t(e);
            return false;
        } finally {
            close(bos);
            close(fos);
        }
    }

    /**
     * 从Json文本中读取对象
     */
    public static <T> T readJson(String filePath, Class<T> type) {
        FileReader reader = null;
        try {
            // FileReader decodes with the platform default charset.
            reader = new FileReader(filePath);
            T obj = SerializableUtils.getGson().fromJson(reader, type);
            return obj;
        } catch (FileNotFoundException e) {
            // A missing file is logged at info level and yields null, the same result as a parse
            // error.
            Log.i(TAG, filePath + " not exist!");
        } catch (Exception e) {
            Log.t(e);
        } finally {
            close(reader);
        }
        return null;
    }

    /**
     * 写入一个流到文件中
     */
    public static boolean write(String path, InputStream inputStream) {
        // The stream is copied in 2 KB chunks until end of stream; inputStream is never closed
        // here, so the caller still owns it.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }

            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            int c;
            byte[] b = new byte[2048];
            while ((c = inputStream.read(b)) != -1) {
                bos.write(b, 0, c);
            }
            return true;
        } catch (Exception e) {
            Log.t(e);
            return false;
        } finally {
            close(bos);
            close(fos);
        }
    }

    /**
     * 关闭一个Closeable
     */
    public static void close(Closeable closeable) {
        // Null is ignored, so finally blocks can pass streams that were never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.t(e);
            }
        }
    }
}
