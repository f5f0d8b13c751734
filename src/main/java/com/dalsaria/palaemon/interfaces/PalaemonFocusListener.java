package com.dalsaria.palaemon.interfaces;

import android.view.View;

public interface PalaemonFocusListener {
    /**
     *
     * @param v 哪个View获取到了焦点或失去了焦点
     * @param hasFocus 是否获得焦点
     */
    void onPalaemonFocusListener(View v, boolean hasFocus);
}
