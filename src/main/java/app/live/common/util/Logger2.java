package app.live.common.util;

import android.util.Log;

/**
 * Debug and info lines only when debug is set; errors always.
 */
public class Logger2 {
    public static final String TAG = "ObsaVio";
    public static boolean debug;

    public static void setDebug(boolean debug) {
        Logger2.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
