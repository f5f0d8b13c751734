/*
 * Decides, for a D-pad key on a grid-like RecyclerView, whether the selected item sits on the edge
 * the key points at. If it does, the key goes first to an edge listener and then to the superclass
 * handler. The constructor picks vertical or horizontal rules from the concrete RecyclerView
 * subtype. Each direction method then reads the selected position and the column or row count from
 * that subtype and runs the edge test with integer arithmetic. down() also moves focus to the last
 * item when the row below is too short to hold an item under the selection.
 */
package com.dalsaria.palaemon.delegate;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.interfaces.PalaemonFocusRecyclerView;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

/**
 * Function:监听RecyclerView相关边界的代理
 */

public class PalaemonFocusRecyclerViewSystemDelegate extends BasePalaemonFocusViewGroupSystemDelegate implements PalaemonFocusRecyclerView {
    /**
     * The grid whose selected position and adapter count drive every edge test; each method casts
     * it to the subtype that matches orientation.
     */
    public RecyclerView mRecyclerView;
    public final int ORIENTATION_VERTICAL = 0;
    public final int ORIENTATION_HORIZONTAL = 1;
    /**
     * Defaults to vertical, so a RecyclerView that is neither subtype goes through the vertical
     * branches.
     */
    public int orientation = 0;
    /**
     * Scratch values overwritten on each key press; they carry nothing between calls. In the
     * vertical layout, position p sits at row p / column and column p % column. In the horizontal
     * layout, it sits at column p / rows and row p % rows.
     */
    public int rows, selection, column, counts;
    /**
     * 边界按键回调
     */
    public OnPalaemonFocusRecyclerViewSystemDelegateListener delegateListener;

    /**
     * The orientation is chosen once, from the view's runtime type, and is never updated
     * afterwards.
     */
    public PalaemonFocusRecyclerViewSystemDelegate(RecyclerView view) {
        super(view);
        if (view instanceof DBVerticalRecyclerView) {
            orientation = ORIENTATION_VERTICAL;
        } else if (view instanceof DBHorizontalRecyclerView) {
            orientation = ORIENTATION_HORIZONTAL;
        }
        this.mRecyclerView = view;
    }

    @Override
    public boolean down() {
        // Without an adapter there is no item count, so every down press is treated as reaching
        // the bottom edge.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)) {
                return true;
            }
            return super.down();
        }
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selection = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                counts = adapter.getItemCount();

                // currentRow is 1-based and rowCount is the ceiling of counts / column. Example:
                // counts 10 and column 4 give rowCount 3, and selection 7 gives currentRow 2.
                // getNumColumns() must be at least 1, since these divisions throw on zero.
                int currentRow = selection / column + 1;
                int rowCount;
                if (counts % column == 0) {
                    rowCount = counts / column;
                } else {
                    rowCount = counts / column + 1;
                }
                // On the second-to-last row, the item directly below (selection + column) is
                // missing when the last row is short. With counts 10, column 4 and selection 7, 10
                // - 7 = 3 <= 4 and position 11 is past the end, so focus jumps to the last item,
                // position 9. The column > 1 check leaves single-column lists to normal handling.
                if (currentRow == rowCount - 1) {
                    if ((counts - selection) <= column && column > 1) {
                        // findViewByPosition returns only an attached child. If the last item is
                        // not laid out, control falls through, the row is not the last, and false
                        // is returned.
                        View lastView = mRecyclerView.getLayoutManager().findViewByPosition(counts - 1);
                        if (lastView != null) {
                            View view = lastView;
                            // Opens each blocking ancestor, starting with the item itself, so
                            // requestFocus is not refused by a parent using
                            // FOCUS_BLOCK_DESCENDANTS. The walk stops at the first parent that is
                            // not a View.
                            while (view != null) {
                                if (view instanceof ViewGroup && ((ViewGroup) view).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                }
                                if (view.getParent() != null && view.getParent() instanceof View) {
                                    view = (View) view.getParent();
                                } else {
                                    break;
                                }
                            }
                            lastView.requestFocus();
                            return true;
                        }
                    }
                }

                // On the last row nothing lies below. The edge listener may consume the key;
                // otherwise the superclass handles it.
                if (currentRow == rowCount) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)) {
                        return true;
                    }
                    return super.down();
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selection = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();

                // The row index is selection % rows, so the bottom row is rows - 1. Example: rows
                // 3 and selection 5 give 5 % 3 = 2, the bottom row.
                if (selection % rows == rows - 1) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)) {
                        return true;
                    }
                    return super.down();
                }
                break;
        }
        // Not at an edge: false leaves the press unconsumed by this delegate.
        return false;
    }

    @Override
    public boolean up() {
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selection = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // Positions 0 to column - 1 form the top row.
                if (selection < column) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_UP)) {
                        return true;
                    }
                    return super.up();
                }
                break;
            case ORIENTATION_HORIZONTAL:
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                selection = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                // Row index 0 is the top row in this column-by-column layout.
                if (selection % rows == 0) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_UP)) {
                        return true;
                    }
                    return super.up();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean left() {
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selection = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // A position divisible by column starts a row, so it is in the first column.
                if (selection % column == 0) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)) {
                        return true;
                    }
                    return super.left();
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selection = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                // The first rows positions fill the first column.
                if (selection < rows) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)) {
                        return true;
                    }
                    return super.left();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean right() {
        // Without an adapter, a right press skips the edge listener and goes straight to the
        // superclass.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return super.right();
        }

        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selection = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // An item is on the right edge when it ends its row or is the very last item of a
                // short final row. Example: with column 4 and 10 items, position 3 ends a row (3 %
                // 4 = 3), and position 9 counts because it is the last item, even though 9 % 4 =
                // 1.
                if (selection % column == column - 1 || selection == adapter.getItemCount() - 1) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        return true;
                    }
                    return super.right();
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selection = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                // The item to the right of p is p + rows, so p is on the edge when that position
                // is past the end. Example: with 10 items and rows 3, positions 7, 8 and 9
                // qualify, because 10, 11 and 12 do not exist.
                if (adapter != null && selection >= (adapter.getItemCount() - rows)) {
                    if (delegateListener != null && delegateListener.onEdgeKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        return true;
                    }
                    return super.right();
                }
                break;
        }
        return false;
    }

    @Override
    public void setOnRecyclerViewPalaomenListener(OnPalaemonFocusRecyclerViewSystemDelegateListener listener) {

    }

    public void setFocusDownId(int resId) {
        super.setFocusDownId(resId);
    }

    public void setFocusLeftId(int resId) {
        super.setFocusLeftId(resId);
    }

    public void setFocusRightId(int resId) {
        super.setFocusRightId(resId);
    }

    public void setFocusUpId(int resId) {
        super.setFocusUpId(resId);
    }

    public void setFocusRightView(View resView) {
        super.setFocusRightView(resView);
    }

    public void setFocusLeftView(View resView) {
        super.setFocusLeftView(resView);
    }

    public void setFocusUpView(View resView) {
        super.setFocusUpView(resView);
    }

    public void setFocusDownView(View resView) {
        super.setFocusDownView(resView);
    }

    /**
     * The edge listener is consulted before the superclass on each edge press, and a true result
     * consumes the key.
     */
    public void setOnPalaemonFocusRecyclerViewSystemDelegateListener(OnPalaemonFocusRecyclerViewSystemDelegateListener listener) {
        this.delegateListener = listener;
    }

    /**
     * 边界按键监听
     */
    public interface OnPalaemonFocusRecyclerViewSystemDelegateListener {
        /**
         * 焦点到达边界时的按键回调
         *
         * @param keyCode 按键码
         * @return 是否已处理
         */
        boolean onEdgeKeyEvent(int keyCode);
    }
}
