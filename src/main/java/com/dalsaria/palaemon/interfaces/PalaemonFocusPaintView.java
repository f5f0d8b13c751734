package com.dalsaria.palaemon.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * 焦点框的移动与绘制
 */
public interface PalaemonFocusPaintView {

    /**
     * 将焦点框移动到目标View
     *
     * @param client 传入CursorView需要移动到的目标客户端
     */
    void showFocusedViewMove(View client);

    /**
     * Hides the focus frame without naming a client, unlike showFocusedViewMove.
     */
    void hideFocusedViewMove();

    /**
     *
     * @param From 动画的起始坐标
     * @param to 动画的目标坐标
     */
    void moveFocus(Rect From, Rect to, int styleShape);

    /**
     *
     * @param From 动画的起始坐标
     * @param to 动画的目标坐标
     */
    void moveFocus(Rect From, Rect to);
    /**
     * 只传入 目标的Rect
     */
    void moveFocus(Rect to);

    /**
     * 对Cursor的位置进行偏移
     */
    void moveFocus(View client, int offsetX, int offsetY);

    /**
     * 绘制焦点框
     */
    void onDraw(Canvas canvas);

	/**
	 *
	 * @param canvas  页面传入的canvas画布
	 * @param needScaleOut  当前子View是否为缩小状态；
	 *
	 */
	void onDraw(Canvas canvas, boolean needScaleOut);

}
