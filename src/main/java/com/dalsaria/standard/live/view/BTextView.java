package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonTextView;

/**
 * A text shown as a button: it takes focus and clicks, so a screen can put focus on it at once.
 */
public class BTextView extends GonTextView {

    public BTextView(Context context) {
        this(context, null);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        // Focusable in touch mode as well, so requestFocus() works in touch mode too.
        setFocusableInTouchMode(true);
        setClickable(true);
    }
}
