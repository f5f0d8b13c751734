/*
 * Callback that receives the view, key code and KeyEvent and returns a boolean result.
 */
package com.dalsaria.palaemon.interfaces;

import android.view.KeyEvent;
import android.view.View;

/**
 * PalaemonFocusView 中的方向键监听事件
 */
public interface PalaemonKeyListener {
    boolean onPalaemonKeyListener(View view, int keyCode, KeyEvent event);
}
