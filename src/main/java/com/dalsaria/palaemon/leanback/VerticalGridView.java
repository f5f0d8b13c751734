/*
 * Sets up the shared grid base for top-to-bottom scrolling. Each constructor funnels into the
 * three-argument one, which switches the inherited layout manager to vertical, and setNumColumns
 * passes the column count to it as the span count.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that scrolls vertically, with items filling rows of numColumns.
 */
public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        mLayoutManager.setSpanCount(numColumns);
    }
}
