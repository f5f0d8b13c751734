/*
 * Rescales DisplayMetrics density so dp-based layouts fit a fixed design width or height, and can
 * put the first recorded density back. adaptWidth and adaptHeight compute a target density and
 * record the original in sNonCompatDensity on their first call. They then write the target into
 * two DisplayMetrics objects through adaptResources, and adaptClose writes the recorded value
 * back. All three hold sLock, log any exception, and return the same Resources they were given.
 */
package com.torletro.utils.view;

import android.app.Application;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ScreenAdapter {
    public static final String TAG = ScreenAdapter.class.getSimpleName();

    /**
     * Serializes adapt and restore calls, so concurrent callers do not interleave writes to the
     * metrics and sNonCompatDensity.
     */
    public static final Lock sLock = new ReentrantLock();

    /**
     * 0 means no adapt call has run yet. It is never cleared, so later calls keep the first value.
     */
    public static float sNonCompatDensity;//首次适配前的原始density

    public static Resources adaptClose(Application application, Resources resources, boolean isOrientationPortrait) {
        try {
            sLock.lock();
            //获取屏幕实际大小
            DisplayMetrics appDisplayMetrics = isOrientationPortrait ? resources.getDisplayMetrics() : application.getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Before any adapt call has recorded a density, the metrics are left unchanged.
            if (sNonCompatDensity != 0) {
                adaptResources(appDisplayMetrics, displayMetrics, sNonCompatDensity);
            }
        } catch (Exception e) {
            Log.i(TAG, "adaptWidth exception " + e);
        } finally {
            sLock.unlock();
        }
        return resources;
    }

    public static Resources adaptWidth(Application application, Resources resources, float designWidth, boolean isOrientationPortrait) {
        SystemClock.elapsedRealtime();
        try {
            sLock.lock();
            //获取屏幕实际大小
            DisplayMetrics appDisplayMetrics = isOrientationPortrait ? resources.getDisplayMetrics() : application.getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // For example, 1080 px over a 360 design width gives density 3.0 and densityDpi 480.
            float targetDensity = appDisplayMetrics.widthPixels / designWidth;//目标density = 屏幕宽 / 设计稿的宽
            if (ScreenAdapter.sNonCompatDensity == 0) {
                ScreenAdapter.sNonCompatDensity = appDisplayMetrics.density;//记录原始density
                Log.d(TAG, "targetDensity=" + targetDensity);
            }
            adaptResources(appDisplayMetrics, displayMetrics, targetDensity);
        } catch (Exception e) {
            Log.i(TAG, "adaptWidth exception " + e);
        } finally {
            sLock.unlock();
        }
        return resources;
    }

    public static Resources adaptHeight(Application application, Resources resources, float designHeight, boolean isOrientationPortrait) {
        try {
            sLock.lock();
            //获取屏幕实际大小
            DisplayMetrics appDisplayMetrics = isOrientationPortrait ? resources.getDisplayMetrics() : application.getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // For example, 1920 px over a 640 design height gives density 3.0.
            float targetDensity = appDisplayMetrics.heightPixels / designHeight;//目标density = 屏幕高 / 设计稿的高
            if (ScreenAdapter.sNonCompatDensity == 0) {
                ScreenAdapter.sNonCompatDensity = appDisplayMetrics.density;//记录原始density
                Log.d(TAG, "targetDensity=" + targetDensity);
            }
            adaptResources(appDisplayMetrics, displayMetrics, targetDensity);
        } catch (Exception e) {
            Log.i(TAG, "adaptWidth exception " + e);
        } finally {
            sLock.unlock();
        }
        return resources;
    }

    public static boolean shouldNotWork(AppCompatActivity owner) {
        boolean shouldNotWork = false;
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        // True only in DESTROYED or STARTED. INITIALIZED, CREATED and RESUMED return false.
        if (state == Lifecycle.State.DESTROYED || state == Lifecycle.State.STARTED) {
            shouldNotWork = true;
        }
        return shouldNotWork;
    }

    public static void adaptResources(DisplayMetrics appDisplayMetrics, DisplayMetrics systemDisplayMetrics, float targetDensity) {
        // The cast truncates, so 2.755 × 160 = 440.8 becomes 440.
        int targetDensityDpi = (int) (160 * targetDensity);//目标densityDpi = density * 160
        appDisplayMetrics.density = systemDisplayMetrics.density = targetDensity;
        // scaledDensity is set equal to density, so sp text scales exactly like dp.
        appDisplayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity = targetDensity;
        appDisplayMetrics.densityDpi = systemDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public static Resources adaptClose(Application application, Resources resources) {
        // These overloads pass false, so the application's metrics are the first object adapted.
        adaptClose(application, resources, false);
        return resources;
    }

    public static Resources adaptHeight(Application application, Resources resources, float designHeight) {
        adaptHeight(application, resources, designHeight, false);
        return resources;
    }

    public static Resources adaptWidth(Application application, Resources resources, float designWidth) {
        adaptWidth(application, resources, designWidth, false);
        return resources;
    }
}
