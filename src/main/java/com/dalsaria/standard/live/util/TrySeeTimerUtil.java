/*
 * Runs a countdown of the given length that ticks once per second, passing the remaining
 * milliseconds to the listener and calling its onFinish at the end. cancel stops the most recently
 * started timer.
 */
package com.dalsaria.standard.live.util;

import android.os.CountDownTimer;

import com.dalsaria.xlog.XLog;

public class TrySeeTimerUtil {
    public static final String TAG = "TrySeeTimerUtil";
    public CountDownTimer trySeeTimer;

    public void startCountTryTimer(OnTickListener onTickListener, long millis) {
        trySeeTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long l) {
                onTickListener.onTick(l);
            }

            @Override
            public void onFinish() {
                XLog.i(TAG, "onFinish: 试看结束");
                onTickListener.onFinish();
            }
        };
        trySeeTimer.start();
    }

    public void cancel() {
        // Does nothing if no timer was started.
        if (trySeeTimer != null) {
            trySeeTimer.cancel();
        }
    }

    public interface OnTickListener {
        void onTick(long leftTime);

        void onFinish();
    }
}
