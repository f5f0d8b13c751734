/*
 * Contract for a focusable view that inherits scale settings from PalaemonScaleView. It takes a
 * focus-change listener, a key listener, and for each of the four directions both a target View
 * and a target id. Four direction methods return a boolean, and requestPalaemonFocus asks for
 * focus.
 */
package com.dalsaria.palaemon.interfaces;

import android.view.View;

/**
 * 自定义焦点接口
 */
public interface PalaemonFocusView extends PalaemonScaleView {
    /**
     * 在聚焦变化时，通知给其回调，使之实现 缩放。
     *
     * @param palaemonFocusListener 由上层配置。
     */
    void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener);

    /**
     * 为其配置 PalaemonKeyListener
     * 对方向键 额外处理的接口
     */
    void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener);

    /**
     * --- 用于设置该View的焦点方向 所对应的View ---
     */
    void setFocusLeftView(View leftView);

    void setFocusRightView(View rightView);

    void setFocusUpView(View upView);

    void setFocusDownView(View downView);

    void setFocusUpId(int id);

    void setFocusDownId(int id);

    void setFocusLeftId(int id);

    void setFocusRightId(int id);

    /**
     * --- 用户调用 View 的四个方向按键事件处理方法 ----
     */
    boolean up();

    boolean down();

    boolean left();

    boolean right();

    void requestPalaemonFocus();
}
