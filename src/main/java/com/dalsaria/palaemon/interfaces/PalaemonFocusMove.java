package com.dalsaria.palaemon.interfaces;

import android.graphics.Rect;
import android.view.View;

/**
 * 定义Rect的缩放、平移，获取Rect的封装性
 */
public interface PalaemonFocusMove {

    /**
     * 获取在屏幕中的绝对坐标
     *
     * @param view 通过view 计算在屏幕中的绝对坐标
     */
    Rect getGlobalRect(View view);

    /**
     * 对Rect 进行缩放
     */
    Rect scaleRect(Rect sourceRect, float scale);

    /**
     * 对Rect，基于View进行缩放
     */
    Rect scaleRect(View view, Rect sourceRect, float scale);

    /**
     * 对Rect 进行偏移量处理
     */
    Rect offsetRect(Rect sourceRect, int XOffset, int YOffset);
}
