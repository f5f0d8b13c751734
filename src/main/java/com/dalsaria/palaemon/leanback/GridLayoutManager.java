/*
 * Drives focus and scrolling for the BaseGridView that builds it and passes itself in.
 * mFocusPosition is the shared state: it is written when a child gains focus and by setSelection,
 * clamped after every layout, and read during key focus search to decide whether a move would
 * leave the first or last line. setSelection focuses a laid-out item at once or scrolls to it and
 * leaves mFocusPending for onLayoutCompleted to finish. The listener, when set, hears scroll
 * offsets before scrolling and item changes after the platform has handled them.
 */
package com.dalsaria.palaemon.leanback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.extent.OnGridLayoutManagerListener;

/**
 * Layout manager of the palaemon grids, after the leanback one: it keeps the focus position, scrolls
 * the focused item to the middle of the grid (no further than the first and last item allow), and
 * keeps focus in the grid when a key would move it before the first or after the last row (the
 * grid "hits the wall"). Item changes, scrolls and wall hits are reported to the listener.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    /**
     * Back-reference to the owning grid, used for focus checks, posting and redrawing decorations.
     */
    public final BaseGridView mBaseGridView;
    public OnGridLayoutManagerListener onGridLayoutManagerListener;
    /**
     * NO_POSITION (-1) until the first layout with items sets it to 0.
     */
    public int mFocusPosition = RecyclerView.NO_POSITION;
    public int hitWallFocusedPosition = RecyclerView.NO_POSITION;
    /**
     * Set by setSelection when it had to scroll to an unlaid item while the grid held focus;
     * onLayoutCompleted clears it and focuses the item.
     */
    public boolean mFocusPending;
    public int mHorizontalSpacing;
    public int mVerticalSpacing;

    public GridLayoutManager(BaseGridView baseGridView) {
        // Span count starts at 1, so by default each line holds one item.
        super(baseGridView.getContext(), 1);
        mBaseGridView = baseGridView;
    }

    public void setOnGridLayoutManagerListener(OnGridLayoutManagerListener listener) {
        this.onGridLayoutManagerListener = listener;
    }

    public int getSelection() {
        return mFocusPosition;
    }

    /**
     * Sets the position without scrolling or focusing, unlike setSelection; the next layout still
     * clamps it into range.
     */
    public void setmFocusPosition(int position) {
        this.mFocusPosition = position;
    }

    /**
     * With the item laid out, focus moves only if the grid already has focus, so selecting never
     * pulls focus in from elsewhere; otherwise the grid scrolls there and focus waits for
     * onLayoutCompleted.
     */
    public void setSelection(int position) {
        mFocusPosition = position;
        View view = findViewByPosition(position);
        if (view != null) {
            if (mBaseGridView.hasFocus()) {
                view.requestFocus();
            }
        } else {
            mFocusPending = mBaseGridView.hasFocus();
            scrollToPosition(position);
        }
    }

    /**
     * The position focus was on when a key last tried to leave the first or last row, or -1 when
     * the last move stayed inside the grid.
     */
    public int getHitWallFocusedPosition() {
        return hitWallFocusedPosition;
    }

    /**
     * Adapter position of the first laid-out child (child 0), or -1 with no children.
     */
    public int getFirstVisibleIndex() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(0));
    }

    public int getLastVisibleIndex() {
        // Adapter position of the last laid-out child, or -1 with no children.
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(getChildCount() - 1));
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        // Makes the grid's item decoration recompute offsets; storing the value alone would change
        // no layout.
        mBaseGridView.invalidateItemDecorations();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        mBaseGridView.invalidateItemDecorations();
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Keeps mFocusPosition on the child gaining focus; a child with NO_POSITION leaves the old
        // value.
        int position = getPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            mFocusPosition = position;
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        boolean vertical = getOrientation() == VERTICAL;
        int start = vertical ? getPaddingTop() : getPaddingLeft();
        int end = vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int childStart = vertical ? getDecoratedTop(child) : getDecoratedLeft(child);
        int childEnd = vertical ? getDecoratedBottom(child) : getDecoratedRight(child);
        // Distance from the child's centre to the grid's centre along the scroll axis, with
        // integer halving. E.g. vertical, padding 0, height 1000: start 0, end 1000; a child from
        // 700 to 900 gives 800 - 500 = 300.
        int delta = (childStart + childEnd) / 2 - (start + end) / 2;
        // The first and last item stop the scroll at the grid's edges.
        View first = findViewByPosition(0);
        if (delta < 0 && first != null) {
            delta = Math.max(delta, Math.min(0, (vertical ? getDecoratedTop(first) : getDecoratedLeft(first)) - start));
        }
        View last = findViewByPosition(getItemCount() - 1);
        if (delta > 0 && last != null) {
            // Continuing the example, a last item ending at 1100 limits the scroll to max(0, 1100
            // - 1000) = 100; one already ending at or above 1000 makes the delta 0.
            delta = Math.min(delta, Math.max(0, (vertical ? getDecoratedBottom(last) : getDecoratedRight(last)) - end));
        }
        if (delta == 0) {
            // Reports that nothing scrolled; super is never called, so the default on-screen
            // scrolling is not used.
            return false;
        }
        int dx = vertical ? 0 : delta;
        int dy = vertical ? delta : 0;
        if (onGridLayoutManagerListener != null) {
            // The listener gets the offset before the scroll starts.
            onGridLayoutManagerListener.onRequestSmoothScroll(mBaseGridView, dx, dy);
        }
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        return true;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int count = getItemCount();
        if (mFocusPosition == RecyclerView.NO_POSITION || count == 0) {
            return null;
        }
        boolean vertical = getOrientation() == VERTICAL;
        int line = mFocusPosition / getSpanCount();
        boolean backward = direction == (vertical ? View.FOCUS_UP : View.FOCUS_LEFT);
        boolean forward = direction == (vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT);
        // Keys across lines, such as left and right in a vertical grid, are neither backward nor
        // forward and never hit the wall.
        if (backward && line == 0 || forward && line == (count - 1) / getSpanCount()) {
            hitWallFocusedPosition = mFocusPosition;
            if (onGridLayoutManagerListener != null) {
                onGridLayoutManagerListener.onRecyclerViewHitTheWall();
            }
            // Returning the current view keeps focus where it is.
            return focused;
        }
        hitWallFocusedPosition = RecyclerView.NO_POSITION;
        // Null lets the normal focus search go on.
        return null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int count = state.getItemCount();
        // Keeps the focus position in range after each layout. E.g. with 5 items a stored 7
        // becomes 4; no items gives -1, and an unset position starts at 0.
        if (count == 0) {
            mFocusPosition = RecyclerView.NO_POSITION;
        } else if (mFocusPosition == RecyclerView.NO_POSITION) {
            mFocusPosition = 0;
        } else if (mFocusPosition >= count) {
            mFocusPosition = count - 1;
        }
        if (mFocusPending) {
            mFocusPending = false;
            final View view = findViewByPosition(mFocusPosition);
            if (view != null) {
                // Focus is requested in a posted runnable, after the current layout pass; if the
                // view isn't laid out the flag is still cleared and focus stays put.
                mBaseGridView.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestFocus();
                    }
                });
            }
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        if (onGridLayoutManagerListener != null) {
            onGridLayoutManagerListener.onItemsChanged(recyclerView);
        }
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        if (onGridLayoutManagerListener != null) {
            // Only the view reaches the listener; positionStart and itemCount are not passed on.
            onGridLayoutManagerListener.onItemsAdded(recyclerView);
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        if (onGridLayoutManagerListener != null) {
            onGridLayoutManagerListener.onItemsRemoved(recyclerView, positionStart, itemCount);
        }
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        if (onGridLayoutManagerListener != null) {
            // itemCount is not passed on to the listener.
            onGridLayoutManagerListener.onItemsMoved(recyclerView, from, to);
        }
    }
}
