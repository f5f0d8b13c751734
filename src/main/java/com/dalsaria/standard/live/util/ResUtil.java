/*
 * Static resource and view helpers that work through the application context held by DalsaRiaLive.
 * getResources resolves that context's Resources, and most lookups go through it. Pixel scaling
 * for the screen adapter goes through the GonScreenAdapter singleton. The background setters and
 * recycleBitmap act only on the views and bitmaps the caller passes in. Nothing is cached, so each
 * call reads the current context.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * Resource helpers bound to the DalsaRiaLive context. Most of them swallow every Throwable and
 * return 0, "", null or an empty value instead.
 */
public final class ResUtil {
    public static final String TAG = "ResUtil";

    /**
     * 获取屏幕的宽、高
     */
    public static int getWindowWidth() {
        // Reads the metrics of the shared context with no try, so a missing context throws here
        // rather than returning 0.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按屏幕适配比例缩放像素值
     */
    public static int px2Gon(int px) {
        // Uses the smaller of the two axis scales so the result fits both axes: if scaleX(100)
        // gave 150 and scaleY(100) gave 120, the result is 120.
        return Math.min(
                GonScreenAdapter.getInstance().scaleX(px),
                GonScreenAdapter.getInstance().scaleY(px)
        );
    }

    public static int px2GonX(int px) {
        return GonScreenAdapter.getInstance().scaleX(px);
    }

    public static int px2GonY(int px) {
        return GonScreenAdapter.getInstance().scaleY(px);
    }

    /**
     * dpi 转 像素
     */
    public static int dip2px(float dpValue) {
        try {
            final float scale = getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
            // density 1.5 gives 4.5 + 0.5 = 5. For negative values the cast truncates toward zero,
            // so the rounding is not symmetric.
            return (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * px 转 dpi
     */
    public static int px2dip(float pxValue) {
        try {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * sp 转 像素
     */
    public static int sp2px(float spValue) {
        try {
            // scaledDensity includes the user's font-size setting, so text sizes follow it while
            // dip2px does not.
            final float fontScale = getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 获取String
     */
    public static String getString(int resId) {
        try {
            return DalsaRiaLive.getInstance().getContext().getString(resId);
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 获取String
     */
    public static String getString(int resId, Object... args) {
        try {
            // The varargs are passed on as format arguments to the string resource, and any
            // failure, including a missing context, yields an empty string.
            return DalsaRiaLive.getInstance().getContext().getString(resId, args);
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 获取color
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        try {
            // Uses the theme-less Resources.getColor. The fallback 0 equals Color.TRANSPARENT, the
            // same value the Context overload returns on failure.
            return getResources().getColor(resId);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 获取color
     */
    public static ColorStateList getColorStateList(int resId) {
        try {
            return getResources().getColorStateList(resId);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取尺寸
     */
    public static float getDimension(int resId) {
        try {
            return getResources().getDimension(resId);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 获取尺寸
     */
    public static float getDimensionPixelSize(int resId) {
        try {
            // The platform rounds the dimension to a whole pixel, and that int is widened to
            // float, unlike getDimension, which keeps fractions.
            return getResources().getDimensionPixelSize(resId);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 获取drawable
     */
    public static Drawable getDrawable(int resId) {
        Log.d("devlog", "+ " + (DalsaRiaLive.getInstance().getContext() == null));
        try {
            return ContextCompat.getDrawable(DalsaRiaLive.getInstance().getContext(), resId);
        } catch (Throwable e) {
            Log.d("devlog", "getDrawable = err:" + e.toString());
            // A transparent drawable instead of null lets callers set the result as a background
            // without a null check.
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }

    /**
     * 获取int数组
     */
    public static int[] getArrayInteger(int resId, int def) {
        // There is no try here, so bad IDs throw. The array from getIntArray only fixes the
        // length, and each slot is then replaced by the resource ID referenced at that index, or
        // by def where the entry is not a reference. The TypedArray is recycled before returning.
        TypedArray typedArray = getResources().obtainTypedArray(resId);
        int[] vals = getResources().getIntArray(resId);
        for (int i = 0; i < vals.length; i++) {
            vals[i] = typedArray.getResourceId(i, def);
        }
        typedArray.recycle();
        return vals;
    }

    /**
     * 获取string数组
     */
    public static String[] getArrayString(int resId) {
        try {
            return getResources().getStringArray(resId);
        } catch (Throwable e) {
        }
        return new String[]{};
    }

    /**
     * 获取位图
     */
    public static Bitmap getBitmap(int resId) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            // RGB_565 drops alpha and uses 2 bytes per pixel, and inSampleSize 1 decodes at full
            // resolution.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeResource(getResources(), resId, opt);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 设置Drawable
     */
    public static void setDrawable(View view, Drawable drawable) {
        try {
            // setBackground exists from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置Bitmap
     */
    public static void setBitmap(Context context, View view, Bitmap bitmap) {
        try {
            if (Build.VERSION.SDK_INT > 15) {
                // Using the given context's Resources lets the BitmapDrawable take that context's
                // display density.
                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 释放位图资源
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        for (Bitmap bm : bitmaps) {
            // Null entries and already recycled bitmaps are skipped, so the same bitmap may be
            // passed twice.
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 获取对应context下的color
     */
    public static int getColor(Context context, int resId) {
        try {
            return ContextCompat.getColor(context, resId);
        } catch (Throwable e) {
        }
        return Color.TRANSPARENT;
    }

    /**
     * 获取Resources
     */
    public static Resources getResources() {
        // Throws if the DalsaRiaLive context is not set; callers without a try/catch will propagate
        // that.
        return DalsaRiaLive.getInstance().getContext().getResources();
    }

    public static int getDrawableResourceID(Context context, String resName) {
        int drawableId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when the name is not found, and anything not positive is
        // normalised to 0, so callers test for 0.
        if (drawableId <= 0) {
            drawableId = 0;
        }
        return drawableId;
    }
}
