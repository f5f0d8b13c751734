/*
 * Sets up the shared grid base for sideways scrolling. Each constructor funnels into the
 * three-argument one, which switches the inherited layout manager to horizontal, and setNumRows
 * passes the row count to it as the span count.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that scrolls horizontally, with items filling columns of numRows.
 */
public class HorizontalGridView extends BaseGridView {

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(HORIZONTAL);
    }

    public void setNumRows(int numRows) {
        mLayoutManager.setSpanCount(numRows);
    }
}
