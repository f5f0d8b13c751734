/*
 * One static lastClickTime is shared by all callers and is updated on every call, even one
 * reported as fast. A gap of exactly 1000 ms still counts as fast.
 */
package com.dalsaria.standard.live.util;

/**
 * 点击频率限制，如果距上次点击不超过1000毫秒就返回true
 */
public class ClickUtil {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        boolean isFastClick = false;
        long curClickTime = System.currentTimeMillis();
        // 时间不超过1000ms 视为快速点击
        if (curClickTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = curClickTime;
        return isFastClick;
    }

}
