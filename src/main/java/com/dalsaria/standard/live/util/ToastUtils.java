package com.dalsaria.standard.live.util;

import android.widget.Toast;

/**
 * Toasts of the SDK, on the application context the SDK was initialised with.
 */
public class ToastUtils {

    public static final long INTERVAL_MILL = 2000;
    /**
     * Shared by every message id, so any interval toast within 2 s of another is suppressed.
     */
    public static long lastIntervalShowTime;

    public static void show(String msg) {
        // CommonSpUtil.context must be set before any toast is shown.
        Toast.makeText(CommonSpUtil.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int msgId) {
        show(CommonSpUtil.context.getString(msgId));
    }

    /**
     * Shows the message at most once every INTERVAL_MILL, so a held key does not stack toasts.
     */
    public static void showInterval(int msgId) {
        long now = System.currentTimeMillis();
        if (now - lastIntervalShowTime >= INTERVAL_MILL) {
            lastIntervalShowTime = now;
            show(msgId);
        }
    }
}
