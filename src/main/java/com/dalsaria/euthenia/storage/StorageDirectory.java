/*
 * Returns a fixed hidden folder in the Android directory under the external storage root, creating
 * it if it is absent. A regular file already at that path is deleted first so the directory can be
 * made. Both outcomes are only logged, and the File is returned even when creation fails.
 */
package com.dalsaria.euthenia.storage;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * <p>
 * 存储路径
 *
 */

public final class StorageDirectory {
    
    public static final String TAG = "a";
    
    /**
     * 获取存储目录，不存在时创建
     *
     * @return File
     */
    public static File getStorageDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/.D43447A180D59EEF0EA5A6803083B686/");
        
        if (directory.exists() && !directory.isDirectory()) {
            boolean delete = directory.delete();
            Log.i(TAG, "delete file [" + directory + "] result: " + delete);
        }
        
        if (!directory.exists()) {
            boolean mkdirs = directory.mkdirs();
            Log.i(TAG, "mkdirs dir [" + directory + "] result: " + mkdirs);
        }
        return directory;
    }
}
