/*
 * Declares every member of PalaemonFocusView except the key listener setter: focus listener,
 * per-direction target views and ids, four boolean direction methods and a focus request. Scale
 * settings come from PalaemonScaleView, and the two interfaces are not related by inheritance.
 */
package com.dalsaria.palaemon.interfaces;

import android.view.View;

/**
 * 父焦点ViewGroup，用于统一管理其中的焦点View
 */
public interface PalaemonFocusViewGroup extends PalaemonScaleView  {
    /**
     * 在回调中，实现焦点变化时的缩放
     */
    void setOnPalaemonFocusListener(PalaemonFocusListener keyListener);

    // 方向键的手动配置
    void setFocusLeftView(View leftView);
    void setFocusRightView(View rightView);
    void setFocusUpView(View upView);
    void setFocusDownView(View downView);

    void setFocusUpId(int id);
    void setFocusDownId(int id);
    void setFocusLeftId(int id);
    void setFocusRightId(int id);
    //方向键事件
    boolean up();
    boolean down();
    boolean left();
    boolean right();

    void requestPalaemonFocus();
}
