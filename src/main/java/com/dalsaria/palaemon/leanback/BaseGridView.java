package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid base of the palaemon widgets, after the leanback grid: a RecyclerView laid out by the
 * palaemon GridLayoutManager, which keeps the selected (focused) position, centres it when focus
 * moves and keeps focus inside at the first and last row.
 */
public abstract class BaseGridView extends RecyclerView {

    public final GridLayoutManager mLayoutManager;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout manager needs this view to exist, so it is built here and installed before
        // any layout can run.
        mLayoutManager = new GridLayoutManager(this);
        setLayoutManager(mLayoutManager);
        // The grid takes focus itself only when no child will take it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Spacing set on the layout manager goes between rows and columns, never before the first.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // A view being removed or not yet bound has no adapter position and gets no
                // offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position == NO_POSITION) {
                    return;
                }
                int spanCount = mLayoutManager.getSpanCount();
                boolean vertical = mLayoutManager.getOrientation() == VERTICAL;
                if (position % spanCount > 0) {
                    if (vertical) {
                        outRect.left = mLayoutManager.getHorizontalSpacing();
                    } else {
                        outRect.top = mLayoutManager.getVerticalSpacing();
                    }
                }
                // Not in the first line, so it gets the gap along the scroll axis. Position 0 gets
                // no offset at all.
                if (position >= spanCount) {
                    if (vertical) {
                        outRect.top = mLayoutManager.getVerticalSpacing();
                    } else {
                        outRect.left = mLayoutManager.getHorizontalSpacing();
                    }
                }
            }
        });
    }

    /**
     * Reads the subclass's own attributes; the grid itself has none.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
    }

    public int getSelectedPosition() {
        return mLayoutManager.getSelection();
    }

    public void setSelectedPosition(int position) {
        mLayoutManager.setSelection(position);
    }

    public int getHorizontalSpacing() {
        return mLayoutManager.getHorizontalSpacing();
    }

    public void setHorizontalSpacing(int spacing) {
        mLayoutManager.setHorizontalSpacing(spacing);
    }

    public int getVerticalSpacing() {
        return mLayoutManager.getVerticalSpacing();
    }

    public void setVerticalSpacing(int spacing) {
        mLayoutManager.setVerticalSpacing(spacing);
    }

    /**
     * Focus entering the grid goes to the selected item when it is laid out.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // This is null when the selected item is not laid out, and then the default focus search
        // runs.
        View view = mLayoutManager.findViewByPosition(getSelectedPosition());
        if (view != null && view.getVisibility() == VISIBLE && view.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
