/*
 * Holds process-wide animation settings for the focus view: interpolator, property-animation flag,
 * scale duration, scale mode, a deprecated scale-disable flag and an auto-move-drawing flag.
 * getInstance creates the instance lazily on first use. The chaining setters return the static
 * field rather than this, so chaining assumes the object came from getInstance.
 * AnimationUtils.scale reads the property-animator flag, duration and interpolator on every call,
 * so changes apply to the next scale.
 */
package com.dalsaria.palaemon.helper;

import android.animation.TimeInterpolator;

/**
 * FocusView的管理类
 */
@SuppressWarnings("all")
public final class PalaemonManager {
    /**
     * Public and non-final, so any code can replace it or set it to null; getInstance creates a
     * new one when it is null.
     */
    public static PalaemonManager palaemonManager;

    /**
     * Defaults to false; unlike the other setters, setAutoMoveDrawing returns nothing and cannot
     * be chained.
     */
    public boolean autoMoveDrawing = false;

    /**
     * 滑动停止
     */
    public static final int SCALE_MODE_SCROLL_STOPPED = 2;

    /**
     * 正在滑动
     */
    public static final int SCALE_MODE_SCROLLING = 1;

    /**
     * 关闭
     */
    public static final int SCALE_MODE_NO = 0;

    /**
     * 获取单例对象
     */
    public static PalaemonManager getInstance() {
        // Created on the first request; later calls return the same object unless the field is
        // reassigned.
        if (palaemonManager == null) {
            palaemonManager = new PalaemonManager();
        }
        return palaemonManager;
    }

    /**
     * Defaults to ease-out quadratic; only the property-animator path of AnimationUtils.scale uses
     * it.
     */
    public TimeInterpolator timeInterpolator = new EaseOutQuadInterpolator();//插值器

    public TimeInterpolator getTimeInterpolator() {
        return timeInterpolator;
    }

    public PalaemonManager setTimeInterpolator(TimeInterpolator timeInterpolator) {
        this.timeInterpolator = timeInterpolator;
        return palaemonManager;
    }

    public boolean scaleFocusedViewDisable; // 全局的缩放控制

    public boolean propertyAnimator = false; // 是否使用属性动画

    /**
     * In milliseconds, as passed to setDuration in AnimationUtils.scale; 200 by default.
     */
    public int scaleDuration = 200; // 全局的缩放动画时长

    /**
     * Starts at 0, which is SCALE_MODE_NO; setScaleMode stores any int without checking it against
     * the three constants.
     */
    public int scaleMode; // 配置缩放模式[SCALE_MODE_SCROLLING、SCALE_MODE_NO、SCALE_MODE_SCROLL_STOPPED]

    /**
     * Focusview 缩放模式的设置
     *
     * @param scaleMode {@link PalaemonManager#SCALE_MODE_SCROLLING}
     *                  {@link PalaemonManager#SCALE_MODE_NO }
     */
    public PalaemonManager setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        return palaemonManager;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    /**
     * 已废弃：全局关闭聚焦View的缩放
     */
    @Deprecated
    public PalaemonManager setScaleFocusedViewDisable(boolean scaleFocusedViewDisable) {
        this.scaleFocusedViewDisable = scaleFocusedViewDisable;
        return palaemonManager;
    }

    @Deprecated
    public boolean isScaleFocusedViewDisable() {
        return scaleFocusedViewDisable;
    }

    /**
     * FocusView 是否采用属性动画
     */
    public PalaemonManager setPropertyAnimator(boolean propertyAnimator) {
        this.propertyAnimator = propertyAnimator;
        return palaemonManager;
    }

    public boolean isPropertyAnimator() {
        return propertyAnimator;
    }

    public PalaemonManager setScaleDuration(int scaleDuration) {
        this.scaleDuration = scaleDuration;
        return palaemonManager;
    }

    public int getScaleDuration() {
        return scaleDuration;
    }

    public boolean isAutoMoveDrawing() {
        return autoMoveDrawing;
    }

    public void setAutoMoveDrawing(boolean autoMoveDrawing) {
        this.autoMoveDrawing = autoMoveDrawing;
    }
}
