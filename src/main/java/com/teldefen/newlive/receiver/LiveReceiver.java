/*
 * Broadcast receiver that starts VideoActivity at device boot, but only when the saved auto_boot
 * preference is on, BootState.booted is false, the device has been up less than a minute and the
 * stored last_boot_ts is not within the last minute. After launching, it schedules a 20-second
 * timer on the main thread whose value goes to BootDelayConsumer and whose error goes to
 * BootErrorConsumer. Any Throwable raised by these checks is logged, not rethrown.
 */
package com.teldefen.newlive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import app.core.store.cache.LiveCache;
import boot.receiver.BootDelayConsumer;
import boot.receiver.BootErrorConsumer;
import app.logs.BootState;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LiveReceiver extends BroadcastReceiver {
    public Disposable bootTimer;

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Log.i("receive " + intent.getAction());
            // 未设置开机启动
            SharedPreferences prefs = LiveCache.getInstance(context).getSaveInfoPrefs();
            // A missing key reads as false, so auto start stays off until the preference is saved
            // as true.
            boolean autoBoot = prefs.getBoolean("auto_boot", false);
            if (!autoBoot) {
                Log.i("not auto boot, ignore");
                return;
            }

            // 已启动
            if (BootState.booted) {
                Log.i("auto boot booted, don't boot again");
                return;
            }

            // 已运行时间超过1分钟
            long sinceBoot = SystemClock.elapsedRealtime();
            // elapsedRealtime counts from device boot, so a broadcast arriving at 75000 ms is
            // ignored, while one at 30000 ms goes on to the next check.
            if (sinceBoot > 60 * 1000) {
                Log.i("auto boot device booted " + sinceBoot + "ms, more than 1 min, don't boot");
                return;
            }

            // 上次开机启动时间小于1分钟
            long lastBootTs = LiveCache.getInstance(context).getSaveInfoPrefs().getLong("last_boot_ts", 0L);
            long curTs = System.currentTimeMillis();
            // The recency check runs only when the wall clock is past the fixed threshold; below
            // it, last_boot_ts is ignored. With the default 0, the difference is huge, so it never
            // blocks.
            if (curTs > 1546272600000L && curTs - lastBootTs < 60 * 1000) {
                Log.i("auto boot last boot time less than 1 min, don't boot, curTs=" + curTs + " lastBootTs=" + lastBootTs);
                return;
            }

            Log.i("auto boot starting ");

            // The launch has its own catch, so a failure to start the activity is logged and the
            // timer is still scheduled.
            try {
                Intent intent1 = new Intent(context, VideoActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                Log.t(e);
            }

            // 20s 后执行延迟任务
            if (bootTimer != null && !bootTimer.isDisposed()) {
                bootTimer.dispose();
            }
            bootTimer = Single.timer(20, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BootDelayConsumer(this, context), new BootErrorConsumer(this));
        } catch (Throwable e) {
            Log.t(e);
        }
    }
}
