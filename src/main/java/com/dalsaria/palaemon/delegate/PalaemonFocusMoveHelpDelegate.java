/*
 * Builds window-relative rectangles for views and shifts or enlarges them for focus highlighting.
 * Each method except getGlobalRect mutates the Rect it receives and returns that same object.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.view.View;

import com.dalsaria.palaemon.interfaces.PalaemonFocusMove;

/**
 * 辅助解决矩形移动位置与缩放的代理类
 */

public class PalaemonFocusMoveHelpDelegate implements PalaemonFocusMove {

    @Override
    public Rect getGlobalRect(View view) {
        // Position comes from getLocationInWindow, and the size from getWidth and getHeight, which
        // are the view's layout size.
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        rect.left = location[0];
        rect.right = rect.left + view.getWidth();
        rect.top = location[1];
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    @Override
    public Rect offsetRect(Rect rect, int offsetX, int offsetY) {
        rect.offset(offsetX, offsetY);
        return rect;
    }

    /**
     * 获取放大之后过矩形位置与大小
     * 请调用重载方法
     *
     * @param src
     * @param ratio
     * @return
     */
    @Override
    @Deprecated
    public Rect scaleRect(Rect src, float ratio) {
        // Grows the rect about its centre: for width 100 and ratio 1.2, scaledWidth is 120 and the
        // shift is (int)-(20/2.0+0.5) = -10, so the left edge moves 10 left.
        int width = src.right - src.left;
        int scaledWidth = (int) (width * ratio);
        int height = src.bottom - src.top;
        int scaledHeight = (int) (height * ratio);
        src.right = src.left + scaledWidth;
        src.bottom = src.top + scaledHeight;
        src.offset((int) -((scaledWidth - width) / 2.0f + 0.5f), (int) -((scaledHeight - height) / 2.0f + 0.5f));
        return src;
    }

    @Override
    public Rect scaleRect(View view, Rect src, float ratio) {
        // Grows only by the difference between the target ratio and the view's current scale, half
        // on each side; e.g. width 100, scaleX 1.0, ratio 1.1 moves left by 5. The compound
        // assignment truncates to int. Right and bottom are then rebuilt from the unscaled size
        // times ratio.
        src.left -= (ratio - view.getScaleX()) * view.getWidth() / 2 ;
        src.top -= (ratio - view.getScaleY()) * view.getHeight() / 2 ;
        src.right = (int)(src.left + view.getWidth()*ratio);
        src.bottom = (int)(src.top + view.getHeight()*ratio);
        return src;
    }

}
