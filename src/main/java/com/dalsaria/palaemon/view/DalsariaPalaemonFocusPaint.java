/*
 * A GonView base for focus paint surfaces that carries only a public draw flag, which is true by
 * default and which subclasses pass to their delegate's onDraw.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonView;

public class DalsariaPalaemonFocusPaint extends GonView {
    /**
     * The child surface sets this to false during init(), so it draws only if setDraw(true) is
     * called later.
     */
    public boolean isDraw = true;

    public DalsariaPalaemonFocusPaint(Context context) {
        super(context);
    }

    public DalsariaPalaemonFocusPaint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalsariaPalaemonFocusPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }
}
