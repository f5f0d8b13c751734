/*
 * A horizontal leanback grid made to take part in the Palaemon focus scheme through a
 * PalaemonFocusRecyclerViewSystemDelegate, which holds direction targets, the recycler listener
 * and the up/down/left/right moves. Keys pass through dispatchKeyEventPreIme. There, vertical keys
 * are swallowed while the list settles and horizontal keys are swallowed when the next item in the
 * same row has no visible view. After that, an optional OnPalHorizontalRvKeyListener and then the
 * delegate get the key before normal dispatch. Block mode matches the frame layout, except
 * requestFocus sends focus to the selected item. XML attributes set block mode, edge spaces
 * applied through an item decoration, and item spacing scaled by AxisInner into the
 * GridLayoutManager.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.axis.AxisInner;
import com.dalsaria.palaemon.delegate.PalaemonFocusRecyclerViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.HorizontalGridView;

public class DBHorizontalRecyclerView extends HorizontalGridView implements PalaemonFocusRecyclerView {

    public PalaemonFocusRecyclerViewSystemDelegate mPalaemonFocusRecyclerViewSystemDelegate;
    public OnPalHorizontalRvKeyListener onPalHorizontalRvKeyListener;

    /**
     * These hold values already passed through AxisInner.scale by initAttributes or the setters,
     * and the decoration uses them directly as offsets.
     */
    public int leftSpace;
    public int rightSpace;
    /**
     * These keep the unscaled value; the getters return it, while the layout manager gets
     * AxisInner.scaleX or scaleY of it.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Kept so addItemDecoration can remove it before adding a new one, so repeated calls replace
     * the edge offsets instead of stacking them.
     */
    public RecyclerView.ItemDecoration decor;
    // 阻止焦点下走到该ViewGroup的子View上
    public boolean isBlockFocus = false;
    /**
     * Local copy of the row count, updated by setNumRows; the horizontal key checks and the edge
     * decoration group positions into columns by it.
     */
    public int numRows = 1;

    public DBHorizontalRecyclerView(Context context) {
        // No attributes reach initAttributes here, so block mode, edge spaces and spacing keep
        // their defaults.
        super(context, null);
        init();
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must come first because initAttributes may call setBlockFocus, and the delegate
        // should exist before any later forwarding.
        init();
        initAttributes(context, attrs);
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusRecyclerViewSystemDelegate = new PalaemonFocusRecyclerViewSystemDelegate(this);
    }

    /**********************
     * 焦点控制
     **********************/

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        // Focus background and scale are not supported here: the getters return fixed null and 1,
        // and the two setters below ignore their input.
        return null;
    }

    @Override
    public float getOnFocusRatio() {
        return 1;
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource res) {
    }

    @Override
    public void setOnFocusRatio(float ratio) {
    }

    @Override
    @Deprecated
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
    }

    @Override
    public void setOnRecyclerViewPalaomenListener(PalaemonFocusRecyclerViewSystemDelegate.OnPalaemonFocusRecyclerViewSystemDelegateListener onPalaomenListener) {
        // This is the route to the recycler delegate's listener; setOnPalaemonFocusListener above
        // drops its argument.
        mPalaemonFocusRecyclerViewSystemDelegate.setOnPalaemonFocusRecyclerViewSystemDelegateListener(onPalaomenListener);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Runs after super so the child keeps focus; the grid then blocks its children so the next
        // search from outside stops at the grid.
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // If the selected position has a laid-out view, focus goes straight to it and true is
        // returned as soon as that view is asked. A position with no attached view yields null
        // from findViewByPosition and falls through to the normal request with children reopened.
        if (isBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
            if (NO_POSITION != getSelectedPosition()) {
                View focusView = getLayoutManager().findViewByPosition(getSelectedPosition());
                if (focusView != null) {
                    focusView.requestFocus();
                    return true;
                }
            }
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Opens the found view and its blocking ancestors as in the frame layout. The result is
        // then thrown away and super.focusSearch runs a second time, so the returned view comes
        // from the opened state.
        if (isBlockFocus) {

            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            // 获取搜索到的焦点View
            View findFocused = super.focusSearch(focused, direction);
            // 遍历焦点View的父布局，对有BlockDescendants的控件进行处理。
            View p = findFocused;
            while (p != null) {
                if (p instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) p;
                    if (viewGroup.getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
                        viewGroup.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                    }
                }
                if (p.getParent() != null && p.getParent() instanceof View) {
                    p = (View) p.getParent();
                } else {
                    break;
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**********************
     * 按键事件处理
     **********************/
    @Override
    public boolean up() {
        return mPalaemonFocusRecyclerViewSystemDelegate.up();
    }

    @Override
    public boolean down() {
        return mPalaemonFocusRecyclerViewSystemDelegate.down();
    }

    @Override
    public boolean left() {
        return mPalaemonFocusRecyclerViewSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return mPalaemonFocusRecyclerViewSystemDelegate.right();
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        //正在滑动 禁用上下键
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // The action is not checked, so both the press and the release of a vertical key are
            // consumed while settling.
            if (getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                return true;
            }
        }

        // In a horizontal grid the next item in the same row is numRows positions away. Example:
        // numRows 2, 7 items, selected 3: RIGHT looks at position 5. At selected 5 or 6, which is
        // at least 7 minus 2, there is no next column and the key passes on.
        if (getAdapter() != null) {
            int count = getAdapter().getItemCount();
            int selectedPosition = getSelectedPosition();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (selectedPosition >= (count - numRows)) {

                    } else {
                        View view = getLayoutManager().findViewByPosition(selectedPosition + numRows);
                        // A neighbour with no attached view, or one not VISIBLE, makes the key
                        // consumed here, so the listener, delegate and default handling never see
                        // it.
                        if (view != null && view.getVisibility() == View.VISIBLE) {

                        } else {
                            return true;
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // In the first column LEFT is not checked and passes on; otherwise the item
                    // numRows back must be laid out and visible.
                    if (selectedPosition < numRows) {

                    } else {
                        View view = getLayoutManager().findViewByPosition(selectedPosition - numRows);
                        if (view != null && view.getVisibility() == View.VISIBLE) {

                        } else {
                            return true;
                        }
                    }
                }
            }
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The custom listener gets first pick of each ACTION_DOWN that passed the checks
            // above; returning true stops the delegate and default handling.
            if (onPalHorizontalRvKeyListener != null) {
                if (onPalHorizontalRvKeyListener.onKeyEvent(event, this)) {
                    return true;
                }
            }
            // A direction consumes the key only when the delegate reports it handled the move;
            // otherwise the key falls through to normal dispatch.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (up()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (down()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (left()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (right()) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**********************
     * 属性处理
     **********************/

    @Override
    public void initAttributes(Context context, AttributeSet attributeSet) {
        // There is no null check on attributeSet here, unlike the frame layout; both TypedArrays
        // are recycled together in finally.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
        TypedArray tgv = context.obtainStyledAttributes(attributeSet, R.styleable.BaseGridView);
        try {
            boolean isBlockFocus = ta.getBoolean(R.styleable.PalaemonView_pal_focus_block, this.isBlockFocus);
            // Spaces and spacings are read as plain integers and scaled through AxisInner
            // afterwards.
            leftSpace = tgv.getInt(R.styleable.BaseGridView_pal_space_left, 0);
            rightSpace = tgv.getInt(R.styleable.BaseGridView_pal_space_right, 0);
            horizontalSpacing = tgv.getInt(R.styleable.BaseGridView_pal_space_Horizontal, 0);
            verticalSpacing = tgv.getInt(R.styleable.BaseGridView_pal_space_vertical, 0);
            setBlockFocus(isBlockFocus);
        } finally {
            ta.recycle();
            tgv.recycle();
        }
        // The edge decoration is added only when one of the spaces is non-zero, and both are
        // scaled once here. The two spacings are pushed into the GridLayoutManager in every case.
        if (leftSpace != 0 || rightSpace != 0) {
            leftSpace = AxisInner.scale(leftSpace);
            rightSpace = AxisInner.scale(rightSpace);
            addItemDecoration();
        }
        ((GridLayoutManager)getLayoutManager()).setHorizontalSpacing(AxisInner.scaleX(horizontalSpacing));
        ((GridLayoutManager)getLayoutManager()).setVerticalSpacing(AxisInner.scaleY(verticalSpacing));
    }

    private void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Left space goes to the first column, pos < numRows. Right space goes to the last
                // column, which starts at count minus 1 rounded down to a multiple of numRows.
                // Example: numRows 2, 7 items: (6/2)*2 = 6, so only position 6 gets right space;
                // with 8 items, 6 and 7 do. Because of the else, a grid with a single column gets
                // only the left space.
                int pos = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();


                // Without an adapter no offsets are set.
                if (adapter != null) {
                    if (pos < numRows) {
                        outRect.left = leftSpace;
                    } else if (pos >= (((adapter.getItemCount() - 1) / numRows) * numRows)) {
                        outRect.right = rightSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }

    public void setOnPalHorizontalRvKeyListener(OnPalHorizontalRvKeyListener onHorizontalRvKeyListener) {
        this.onPalHorizontalRvKeyListener = onHorizontalRvKeyListener;
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    /**
     * Scales the given value and rebuilds the decoration, even when the new value is zero.
     */
    public void setLeftSpace(int leftSpace) {
        this.leftSpace = AxisInner.scale(leftSpace);
        addItemDecoration();
    }

    public int getRightSpace() {
        return rightSpace;
    }

    /**
     * Takes an unscaled value, like setLeftSpace, and rebuilds the decoration.
     */
    public void setRightSpace(int rightSpace) {
        this.rightSpace = AxisInner.scale(rightSpace);
        addItemDecoration();
    }

    @Override
    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        // The raw value is stored even without a layout manager, but it is pushed into one only
        // when one is present.
        if (getLayoutManager() == null)
            return;
        ((GridLayoutManager)getLayoutManager()).setVerticalSpacing(AxisInner.scaleY(verticalSpacing));
    }

    @Override
    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        // Same as setVerticalSpacing, but scaled along X.
        if (getLayoutManager() == null)
            return;
        ((GridLayoutManager)getLayoutManager()).setHorizontalSpacing(AxisInner.scaleX(horizontalSpacing));
    }

    @Override
    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**********************
     * get && set
     **********************/

    public void setBlockFocus(boolean blockFocus) {
        // The old value is kept so that false on a grid that was never blocked leaves its focus
        // settings untouched.
        boolean wasBlockFocus = isBlockFocus;
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        } else if (wasBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
        }
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    public void setNumRows(int numRows) {
        // Keeps the local count in step with the grid; the decoration reads the field on each
        // offset pass, so it follows the new value without being rebuilt.
        super.setNumRows(numRows);
        this.numRows = numRows;
    }

    /**********************
     * interface
     **********************/

    public interface OnPalHorizontalRvKeyListener {
        /**
         * Returning true consumes the key before the recycler delegate or default dispatch sees
         * it; it is called only for ACTION_DOWN events.
         */
        boolean onKeyEvent(KeyEvent event, View v);
    }

    @Override
    public void setFocusLeftId(int id) {
        // Forwards to the recycler delegate, as the other direction setters and
        // requestPalaemonFocus below do.
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftId(id);
    }

    @Override
    public void setFocusLeftView(View view) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightId(int id) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightId(id);
    }

    @Override
    public void setFocusRightView(View view) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void setFocusUpId(int id) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpId(id);
    }

    @Override
    public void setFocusUpView(View view) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setFocusDownId(int id) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownId(id);
    }

    @Override
    public void setFocusDownView(View view) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void requestPalaemonFocus() {
        mPalaemonFocusRecyclerViewSystemDelegate.requestPalaemonFocus();
    }
}
