package com.dalsaria.palaemon.axis;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * 适配入口类 直接通过坐标轴的形式进行适配
 */
@Deprecated
public class Axis {

    //屏幕宽 长
    public static int w;
    /**
     * Holds the real screen height, after init snaps 672 to 720 and 1008 to 1080.
     */
    public static int h;

    public static float scaledDensity;

    //设计图屏幕宽长
    public static int width = 1920;
    public static int height = 1080;

    /**
     * 获取屏幕宽
     *
     * @return
     */
    public static int getWidth() {
        return w;
    }

    /**
     * 获取屏幕高
     *
     * @return
     */
    public static int getHeight() {
        return h;
    }

    /**
     * 获取屏幕密度
     *
     * @return
     */
    public static float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * 设置TextView文字大小
     *
     * @param textView
     * @param sp
     */
    public static void adaptionTextSize(TextView textView, int sp) {
        // The scaled value is divided by scaledDensity because setTextSize(float) takes sp and
        // multiplies it back by that density.
        textView.setTextSize(scale(sp) / getScaledDensity());
    }

    /**
     * Axis 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;
        h = displayMetrics.heightPixels;
        scaledDensity = displayMetrics.scaledDensity;
        // These two heights are snapped to the standard 720 and 1080 so scaleY matches the design
        // grid.
        if (h == 672) {
            h = 720;
        } else if (h == 1008) {
            h = 1080;
        }
    }

    /**
     * x轴 以竖屏 设计图样式为基准
     *
     * @param x
     * @return
     */
    public static int scaleX(int x) {
        // Example: with w = 1280, scaleX(100) = 100 * 1280 / 1920 = 66. Before init, w is 0 and
        // every result is 0.
        return (x * w) / width;
    }

    /**
     * y轴 以竖屏 设计图样式为基准
     *
     * @param y
     * @return
     */
    public static int scaleY(int y) {
        return (y * h) / height;
    }

    /**
     * 通过sp 获取适配后的sp值
     *
     * @param sp
     * @return
     */
    public static int scaleTextSize(int sp) {
        return (int) (scale(sp) / getScaledDensity());
    }

    /**
     * 转换成符合 设计图的 控件大小
     *
     * @param src
     * @return
     */
    public static int toDesignX(int src) {
        // Inverse of scaleX. This divides by w, so calling it before init throws
        // ArithmeticException.
        return (src * width) / w;
    }

    /**
     * 转换成符合 设计图的 控件大小
     *
     * @param src
     * @return
     */
    public static int toDesignY(int src) {
        return (src * height) / h;
    }

    /**
     * Scales by the shorter side. Example: screen 1280x720 against 1920x1080 gives px * 720 /
     * 1080, so 30 becomes 20.
     */
    public static int scale(int px) {
        return (px * Math.min(w, h)) / Math.min(width, height);
    }

}
