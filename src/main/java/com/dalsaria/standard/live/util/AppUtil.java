/*
 * Static device and environment checks: a low-performance test from API level and total RAM,
 * matching of network-related exceptions, package and process detection, and an audio-focus
 * request. Each helper catches its own failures and falls back to a fixed answer or a log line
 * instead of throwing.
 */
package com.dalsaria.standard.live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import com.dalsaria.xlog.XLog;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class AppUtil {
    /**
     * Override for isLowPerformanceDevice(Context). While it is null the device check runs on
     * every call, and once it is set its value is returned as is.
     */
    public static Boolean isLowPerformanceDevice;


    /**
     * Returns total RAM in bytes. Any failure returns 0, which isLowPerformanceDevice treats as
     * not low.
     */
    public static long getSystemTotalMemorySize(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isLowPerformanceDevice(Context context) {
        try {
            if (isLowPerformanceDevice == null) {
                // API 20 and below counts as low outright. Otherwise anything below 1 GiB
                // (1,073,741,824 bytes) is low, so a reading of 805,306,368 bytes gives true and a
                // failed read of 0 gives false.
                if (Build.VERSION.SDK_INT <= 20) {
                    return true;
                }
                long totalMemorySize = getSystemTotalMemorySize(context);
                return totalMemorySize != 0 && totalMemorySize < (1024 * 1024 * 1024);
            } else {
                return isLowPerformanceDevice;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the throwable itself is tested, not its cause chain. SocketTimeoutException is listed
     * separately because it does not extend SocketException.
     */
    public static boolean isNetworkError(Throwable throwable){
        return throwable instanceof UnknownHostException || throwable instanceof TimeoutException || throwable instanceof SocketException || throwable instanceof SocketTimeoutException;
    }


    public static boolean isPlatformInstalled(Context context, String targetAppPackageName) {
        try {
            return context.getPackageManager().getApplicationInfo(targetAppPackageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up this process's name by pid among the running processes and compares it with the
     * package name. If no entry matches, the name stays empty and the result is false.
     */
    public static boolean isUIProcess(Context context) {
        try {
            String mainProcessName = "";
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
                    if (info.pid == pid) {
                        mainProcessName = info.processName;
                        break;
                    }
                }
            }
            return mainProcessName.equals(context.getPackageName());
        } catch (Throwable e) {
            XLog.e("isUIProcess", "isUIProcess:" + e);
        }
        return false;
    }


    public static void obtainAudioFocus(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The focus-change listener is empty, so later focus changes are not acted on, and the
            // request result is only logged.
            int result = am.requestAudioFocus(focusChange -> {
            }, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            XLog.i("obtainAudioFocus", "requestAudioFocus:" + result);
        } catch (Exception e) {
            XLog.e("obtainAudioFocus", "obtainAudioFocus:" + e);
        }
    }
}
