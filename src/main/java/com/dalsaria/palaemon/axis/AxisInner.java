/*
 * Static helpers that forward screen-size and scaling queries to the GonScreenAdapter singleton,
 * so callers use one shared adapter without holding a reference to it.
 */
package com.dalsaria.palaemon.axis;

import com.dalsaria.gonzalez.GonScreenAdapter;

public class AxisInner {


    /**
     * x轴 以竖屏 设计图样式为基准
     *
     * @param x
     * @return
     */
    public static int scaleX(int x) {
        return GonScreenAdapter.getInstance().scaleX(x);
    }

    /**
     * y轴 以竖屏 设计图样式为基准
     *
     * @param y
     * @return
     */
    public static int scaleY(int y) {
        return GonScreenAdapter.getInstance().scaleY(y);
    }

    /**
     * 获取屏幕宽
     *
     * @return
     */
    public static int getWidth() {
        return GonScreenAdapter.getInstance().getScreenWidth();
    }

    /**
     * 获取屏幕高
     *
     * @return
     */
    public static int getHeight() {
        return GonScreenAdapter.getInstance().getScreenHeight();
    }

    public static int scale(int px) {
        // Scales by the smaller screen side over the smaller default side, so the factor is the
        // same in portrait and landscape; e.g. with a 1280x720 screen and 1920x1080 defaults, 30
        // becomes 30*720/1080 = 20. The multiply comes first, then integer division truncates.
        return (px * Math.min(GonScreenAdapter.getInstance().getScreenWidth(), GonScreenAdapter.getInstance().getScreenHeight()))
                / Math.min(GonScreenAdapter.getInstance().getDefaultWidth(), GonScreenAdapter.getInstance().getDefaultHeight());
    }
}
