package com.dalsaria.gonzalez;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales pixels of the 1920x1080 design to the real screen: x by screen width / 1920, y by screen
 * height / 1080. The screen size is read once in init; before it every scaled value is 0.
 */
public class GonScreenAdapter {

    private static final GonScreenAdapter instance = new GonScreenAdapter();

    private final int defaultWidth = 1920;
    private final int defaultHeight = 1080;

    private int screenWidth;
    private int screenHeight;

    public static GonScreenAdapter getInstance() {
        return instance;
    }

    public void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Heights shortened by a navigation bar are snapped back to the standard 720 and 1080.
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public int scaleX(int x) {
        // Multiply first, then divide, so rounding toward zero happens once: 100 at width 1280
        // gives 128000 / 1920 = 66. x near 1.1 million at width 1920 overflows int.
        return (x * screenWidth) / defaultWidth;
    }

    public int scaleY(int y) {
        // Same rounding toward zero: 50 at height 720 gives 36000 / 1080 = 33.
        return (y * screenHeight) / defaultHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }
}
