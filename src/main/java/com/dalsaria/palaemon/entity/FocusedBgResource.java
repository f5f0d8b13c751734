/*
 * Holds the settings for a focus frame background: a draw type, a drawable resource id, corner and
 * middle-line sizes, four edge offsets, and flags for animation and for ignoring focus. The
 * constructor fills every field except the type code and the two flags. Those keep their defaults
 * (type 0, animation on, ignore off) until their setters are called. All fields are public, so
 * callers can also read and write them directly instead of through the getters and setters.
 */
package com.dalsaria.palaemon.entity;

import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;

/**
 * 聚焦框-资源实体
 */
public class FocusedBgResource {

    /**
     * Starts at 0, which matches neither TYPE_RECT nor TYPE_ROUND; setFocusedBgType stores any int
     * without checking it.
     */
    public int focusedBgType;
    public static final int TYPE_RECT = 1;
    public static final int TYPE_ROUND = 2;

    //是否开启动画绘制
    public boolean drawWithAnimation = true;
    //聚焦背景-绘制类型
    public PalaemonFocusPaintViewDelegate.DrawType drawType = PalaemonFocusPaintViewDelegate.DrawType.eight;
    //聚焦背景-资源id
    public int resId;
    //聚焦背景-8线模式中角的长度
    public int cornerLength;
    //聚焦背景-中间线宽度
    public int cursorWidth;
    //聚焦背景-中间线高度
    public int cursorHeight;
    //焦点背景偏移量-左
    public int leftoffset;
    //焦点背景偏移量-上
    public int topOffset;
    //焦点背景偏移量-右
    public int rightOffset;
    //焦点背景偏移量-下
    public int bottomOffset;
    /**
     * Defaults to false; only setIgnoreFocus or a direct assignment changes it.
     */
    public boolean ignoreFocus;

    /**
     * The drawType argument always overwrites the field default of DrawType.eight, so passing null
     * leaves the field null.
     */
    public FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType drawType,
                             int resId,
                             int cornerLength,
                             int cursorWidth,
                             int cursorHeight,
                             int leftoffset,
                             int topOffset,
                             int rightOffset,
                             int bottomOffset) {
        this.drawType = drawType;
        this.resId = resId;
        this.cornerLength = cornerLength;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftoffset = leftoffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    public int getFocusedBgType() {
        return focusedBgType;
    }

    public boolean isDrawWithAnimation() {
        return drawWithAnimation;
    }

    public boolean isIgnoreFocus() {
        return ignoreFocus;
    }

    public void setDrawWithAnimation(boolean drawWithAnimation) {
        this.drawWithAnimation = drawWithAnimation;
    }

    public void setFocusedBgType(int focusedBgType) {
        this.focusedBgType = focusedBgType;
    }

    public void setIgnoreFocus(boolean ignoreFocus) {
        this.ignoreFocus = ignoreFocus;
    }
}
