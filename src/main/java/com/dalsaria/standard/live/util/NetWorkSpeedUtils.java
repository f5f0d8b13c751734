/*
 * Measures the download rate by sampling received kilobytes every 500 ms on a Timer thread and
 * posting text such as "1.50Mb/s" to the given Handler as a message with what set to 100.
 * startShowNetSpeed records the starting sample and schedules the task, and showNetSpeed computes
 * each rate from the change since the previous sample. cancel drops the Handler and stops the
 * timer; any sample that runs after that cancels its task instead of posting.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.dalsaria.xlog.XLog;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {

    public Context context;
    public long lastTotalRxBytes = 0;
    public long lastTimeStamp = 0;
    public Handler mHandler;

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    public Timer timer;
    public TimerTask task;

    private long getTotalRxBytes() {
        // The uid query only decides whether stats are supported; if they are, the value is the
        // device-wide total of received bytes divided by 1024, not this app's own total.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    private void showNetSpeed() {
        Message msg = null;
        long speed;
        long speed2 = 0;
        try {
            long nowTotalRxBytes = getTotalRxBytes();
            long nowTimeStamp = TimeUtil.getCurrentTimeMill();
            // Gives KB per second as the KB delta times 1000 divided by the elapsed ms. For
            // example, 768 KB more over 500 ms gives 1536, which is formatted as "1.50Mb". If both
            // timestamps are equal, the division throws and the catch block stops sampling.
            speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
            speed2 = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp));//毫秒转换

            String netSpeed;
            // The baseline moves forward before the Handler check, so the next sample always
            // measures from this one.
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;
            if (mHandler == null) {
                if (task != null) {
                    task.cancel();
                }
                return;
            }
            msg = mHandler.obtainMessage();
            msg.what = 100;


            DecimalFormat df = new DecimalFormat("#.00");
            // A zero or negative delta, such as after a counter reset, falls through to "0.00Kb".
            if (speed < 1024 && speed > 0) {
                netSpeed = df.format((double) speed) + "Kb";
            } else if (speed < 1024 * 1024 && speed > 0) {
                netSpeed = df.format((double)speed / (1024)) + "Mb";
            } else if (speed < 1024 * 1024 * 1024 && speed > 0){
                netSpeed = df.format((double)speed / (1024*1024)) + "Gb";
            } else {
                netSpeed = "0.00Kb";
            }
            netSpeed = netSpeed.trim();
            // The pattern "#.00" prints no leading digit for values under 1, so a bare ".00Kb" is
            // rewritten to "0.00Kb".
            if (".00Kb".equals(netSpeed) || " .00Kb".equals(netSpeed) || "  .00Kb".equals(netSpeed)) {
                netSpeed = "0.00Kb";
            }
            netSpeed += "/s";
            msg.obj = netSpeed;
            mHandler.sendMessage(msg);

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure during a sample stops sampling for good; startShowNetSpeed must be
            // called again to resume.
            cancel();
        }
    }

    /**
     * Can be called more than once; nulling mHandler also makes a sample already in progress
     * cancel its task rather than post.
     */
    public void cancel() {
        if (mHandler != null) {
            mHandler = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void startShowNetSpeed() {
        try {
            // The starting sample is taken here so the first run, 100 ms later, measures from this
            // moment.
            lastTotalRxBytes = getTotalRxBytes();
            lastTimeStamp = TimeUtil.getCurrentTimeMill();

            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    showNetSpeed();
                }
            };
            // showNetSpeed runs on the Timer's own thread, and its results reach the caller only
            // through the Handler.
            timer.schedule(task, 100, 500); // 延时100ms后执行，每500ms执行一次
        } catch (Exception e) {
            XLog.e("NetWorkSpeedUtils",e);
        }
    }
}
