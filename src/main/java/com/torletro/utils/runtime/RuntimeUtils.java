/*
 * Helpers that start external commands through Runtime.exec, either launching one without reading
 * its result or capturing its standard output as text. Both forms catch every exception, log it
 * under TAG and report failure through the return value rather than throwing.
 */
package com.torletro.utils.runtime;

import android.util.Log;

import com.torletro.utils.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RuntimeUtils {
    public static final String TAG = RuntimeUtils.class.getSimpleName();

    /**
     * Returns true as soon as the process has been started, without waiting for it or reading its
     * output. It returns false only when exec itself throws.
     */
    public static boolean runCmd(String cmd) {
        try {
            Runtime.getRuntime().exec(cmd);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Run " + cmd + " error " + e);
        }
        return false;
    }

    /**
     * Waits for the result by reading standard output until end of stream, then decodes it as
     * UTF-8. Standard error is never read. It returns null when starting or reading fails.
     */
    public static String runCmd(String[] cmd){
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        try {
            Runtime        runtime = Runtime.getRuntime();
            Process        process = runtime.exec(cmd);
            is = process.getInputStream();
            bis = new BufferedInputStream(is);
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int    n;
            while ((n = bis.read(buff)) != -1) {
                baos.write(buff, 0, n);
            }
            String ret = baos.toString("utf-8");
            return ret;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            for (String s : cmd) {
                sb.append(s);
            }

            Log.e(TAG, "Run " + sb.toString() + " error " + e);
        } finally {
            FileUtils.close(baos);
            FileUtils.close(bis);
            FileUtils.close(is);
        }
        return null;
    }
}
