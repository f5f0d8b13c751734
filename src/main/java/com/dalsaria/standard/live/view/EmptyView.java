package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonTextView;

/**
 * What a list shows when it has nothing: a message (the layout gives it its icon).
 */
public class EmptyView extends GonTextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * resId goes to setText(int), so it must be a string resource id. It replaces any earlier
     * message.
     */
    public void setMessage(int resId) {
        setText(resId);
    }
}
