/*
 * Extends a leanback-style vertical grid with D-pad handling, optional edge spacing and focus
 * blocking. Key presses go through dispatchKeyEventPreIme, which throttles them, lets the shared
 * focus delegate redirect presses, and consumes up or down presses whose target row has no
 * attached view. Top and bottom spaces become an item decoration, while row and column gaps go to
 * the GridLayoutManager. When isBlockFocus is set, the list holds focus itself, records the
 * focused item in requestChildFocus, lifts the block in focusSearch, and in requestFocus hands
 * focus to the selected item after a 5 ms delay.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.axis.AxisInner;
import com.dalsaria.palaemon.delegate.PalaemonFocusRecyclerViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.extent.LeanbackHelper;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.VerticalGridView;

public class DBVerticalRecyclerView extends VerticalGridView implements PalaemonFocusRecyclerView {

    //key事件触发间隔，默认为0
    public long onKeyInterval = 0L;
    /**
     * Set nowhere in the code shown; onKeyInterval is timed by LeanbackHelper in
     * dispatchKeyEventPreIme.
     */
    public long lastOnKeyTime;

    /**
     * Receives every setFocus*Id/View call and the up/down/left/right decisions; it is built in
     * init before initAttributes runs, so it exists whichever constructor is used.
     */
    public PalaemonFocusRecyclerViewSystemDelegate palaemonFocusRecyclerViewSystemDelegate;

    /**
     * Unlike the other constructors, this one reads no styled attributes, so both spaces stay 0,
     * no decoration is added and the layout manager spacing is left untouched.
     */
    public DBVerticalRecyclerView(Context context) {
        super(context, null);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        palaemonFocusRecyclerViewSystemDelegate = new PalaemonFocusRecyclerViewSystemDelegate(this);
    }


    /**
     * topSpace and bottomSpace hold already-scaled values; horizontalSpacing and verticalSpacing
     * hold the raw values and are scaled only when passed to the layout manager.
     */
    public int topSpace;
    public int bottomSpace;
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * When true, the list takes focus itself with descendants blocked and later hands focus to the
     * selected item; change it through setBlockFocus so focusability is updated too.
     */
    public boolean isBlockFocus = false;

    /**
     * 添加间隔器
     */
    public void addItemDecoration() {
        // Removing the previous decoration first keeps repeated setter calls from stacking their
        // offsets.
        if (null != decor) {
            removeItemDecoration(decor);
        }
        // The first row gets topSpace and the last row gets bottomSpace, the last row starting at
        // ((count - 1) / numColumns) * numColumns. With 10 items and 3 columns that is 9, so only
        // item 9 gets the bottom space; with 9 items it is 6, so items 6 to 8 do. If all items fit
        // in one row, the else-if gives them only the top space.
        decor = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                Adapter adapter = parent.getAdapter();
                if (null != adapter) {
                    if (position < numColumns) {
                        outRect.top = topSpace;
                    } else if (position >= ((adapter.getItemCount() - 1) / numColumns) * numColumns) {
                        outRect.bottom = bottomSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }


    /**
     * Mirrors the count passed to setNumColumns; the decoration and the key guard read it at event
     * time, so it has to stay in step with the grid.
     */
    public int numColumns = 1;

    public ItemDecoration decor;


    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    public int getTopSpace() {
        return topSpace;
    }

    public void setTopSpace(int topSpace) {
        // Stores the scaled value and rebuilds the decoration so the new space applies on the next
        // layout.
        this.topSpace = AxisInner.scaleY(topSpace);
        addItemDecoration();
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = AxisInner.scaleY(bottomSpace);
        addItemDecoration();
    }


    @Override
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        // The raw value is kept even when there is no layout manager yet, but nothing is applied
        // until a later call pushes it.
        this.horizontalSpacing = horizontalSpacing;
        if (getLayoutManager() == null) {
            return;
        }
        ((GridLayoutManager) getLayoutManager()).setHorizontalSpacing(AxisInner.scaleX(horizontalSpacing));
    }

    @Override
    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        if (getLayoutManager() == null) {
            return;
        }
        ((GridLayoutManager) getLayoutManager()).setVerticalSpacing(AxisInner.scaleY(verticalSpacing));
    }

    //---------------------------focus control start------------------------------//

    @Override
    public void setFocusUpId(int id) {
        // These focus targets and the up() to right() checks are forwarded to the delegate;
        // whenever a check returns true, dispatchKeyEventPreIme consumes the key.
        palaemonFocusRecyclerViewSystemDelegate.setFocusUpId(id);
    }

    @Override
    public void setFocusDownId(int id) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusDownId(id);
    }

    @Override
    public void setFocusLeftId(int id) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusLeftId(id);
    }

    @Override
    public void setFocusRightId(int id) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusRightId(id);
    }

    @Override
    public void setFocusUpView(View view) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setFocusDownView(View view) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setFocusLeftView(View view) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightView(View view) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusRightView(view);
    }

    @Override
    public boolean up() {
        return palaemonFocusRecyclerViewSystemDelegate.up();
    }

    @Override
    public boolean down() {
        return palaemonFocusRecyclerViewSystemDelegate.down();
    }

    @Override
    public boolean left() {
        return palaemonFocusRecyclerViewSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return palaemonFocusRecyclerViewSystemDelegate.right();
    }

    @Override
    public void setOnRecyclerViewPalaomenListener(PalaemonFocusRecyclerViewSystemDelegate.OnPalaemonFocusRecyclerViewSystemDelegateListener onPalaemonFocusRecyclerViewSystemDelegateListener) {
        palaemonFocusRecyclerViewSystemDelegate.setOnPalaemonFocusRecyclerViewSystemDelegateListener(onPalaemonFocusRecyclerViewSystemDelegateListener);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        // Values are read with getInt, so they are plain integers, and AxisInner scales them
        // below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseGridView);
        try {
            topSpace = a.getInt(R.styleable.BaseGridView_pal_space_top, 0);
            bottomSpace = a.getInt(R.styleable.BaseGridView_pal_space_bottom, 0);
            horizontalSpacing = a.getInt(R.styleable.BaseGridView_pal_space_Horizontal, 0);
            verticalSpacing = a.getInt(R.styleable.BaseGridView_pal_space_vertical, 0);
        } finally {
            a.recycle();
        }

        // The decoration is only created when a top or bottom space is set, while both grid
        // spacings are always pushed to the layout manager, as 0 when absent.
        if (topSpace != 0 || bottomSpace != 0) {
            topSpace = AxisInner.scaleY(topSpace);
            bottomSpace = AxisInner.scaleY(bottomSpace);
            addItemDecoration();
        }
        ((GridLayoutManager) getLayoutManager()).setHorizontalSpacing(AxisInner.scaleX(horizontalSpacing));
        ((GridLayoutManager) getLayoutManager()).setVerticalSpacing(AxisInner.scaleY(verticalSpacing));
    }


    /**
     * Checks run in this order: throttle, left/right during a settling scroll, the delegate's
     * directional handling, then the unattached-row guard; each early return of true consumes the
     * event before the grid sees it.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A key pressed sooner than onKeyInterval after the last accepted one is dropped.
        if (event.getAction() == KeyEvent.ACTION_DOWN && !LeanbackHelper.getInstance().isTimeValid(onKeyInterval)) {
            return true;
        }
        // Left and right are consumed for both down and up actions while a scroll is settling, so
        // the grid gets no horizontal keys until the scroll stops.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && SCROLL_STATE_SETTLING == getScrollState()) {
            return true;
        }

        Adapter adapter = getAdapter();
        // Without an adapter the delegate and the row guard are skipped and the event goes
        // straight to the grid.
        if (null == adapter) {
            return super.dispatchKeyEventPreIme(event);
        }
        // Only ACTION_DOWN is offered to the delegate; when it declines, the switch breaks out to
        // the guard below.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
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
                default:
                    break;
            }
        }


        //防止按住快速切换到失去焦点的位置
        int count = adapter.getItemCount();
        // The guard is skipped when the selection is already the last item for down, or the first
        // item for up.
        int lastPostion = getSelectedPosition();
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && lastPostion != count - 1) {
            // The row below is the selected position plus numColumns, clamped to the last item
            // when that row is shorter or absent; if that view is not attached, the key is consumed.
            int needY = lastPostion + numColumns;
            // With 9 items, 3 columns and item 7 selected, needY is 10 and becomes 8.
            if (needY > count - 1) {
                needY = count - 1;
            }
            View view = getLayoutManager().findViewByPosition(needY);
            if (null == view) {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && lastPostion != 0) {
            // Up mirrors down: with 3 columns and item 1 selected, needY is -2 and becomes 0, and
            // a missing view at that position consumes the press.
            int needY = lastPostion - numColumns;
            if (needY < 0) {
                needY = 0;
            }
            View view = getLayoutManager().findViewByPosition(needY);
            if (null == view) {
                return true;
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // While blocking, the focused child's adapter position is stored as the layout manager's
        // focus position, then descendants are blocked so the next focus entry lands on the list
        // itself and requestFocus can return to that item.
        if (isBlockFocus) {
            int position = getLayoutManager().getPosition(child);
            ((GridLayoutManager) getLayoutManager()).setmFocusPosition(position);
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {

        // Descendants are unblocked before the search so the grid's items can be candidates; the
        // first result is only used to clear blocks up its parent chain, and the search then runs
        // again on the unblocked tree.
        if (isBlockFocus) {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View parent = super.focusSearch(focused, direction);

            //解除找到的焦点及其所有父容器对子view焦点的阻断
            while (parent != null) {
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    if (group.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        group.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
                // The walk stops at the root, whose parent is not a View.
                if (null != parent.getParent() && parent.getParent() instanceof View) {
                    parent = (View) parent.getParent();
                } else {
                    break;
                }
            }
        }

        return super.focusSearch(focused, direction);
    }

    //阻断焦点时，延迟把焦点交给当前选中的item
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        // While blocking, the request reports true at once, even when nothing is selected and no
        // handoff is posted.
        if (isBlockFocus) {
            final Adapter adapter = getAdapter();

            if (null == adapter) {
                return super.requestFocus(direction, previouslyFocusedRect);
            }

            final int count = adapter.getItemCount();
            final int position = getSelectedPosition();
            final int initPosition = position;
            // The handoff runs 5 ms later on a Handler bound to the calling thread's looper; the
            // Runnable reads the selected position again at run time, but correctFocusChild
            // receives the position and count captured now.
            if (-1 != position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The block is lifted first so the item's own requestFocus is not refused
                        // by FOCUS_BLOCK_DESCENDANTS on this list.
                        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        setFocusable(false);
                        View view = getLayoutManager().findViewByPosition(getSelectedPosition());
                        // A ViewGroup item gets requestFocus directly; a plain view gets it only
                        // if focusable, otherwise the selection moves to a neighbour. With no
                        // attached view at the selected position, nothing happens.
                        if (view != null && view instanceof ViewGroup) {
                            view.requestFocus();
                        } else if (view != null && view instanceof View) {
                            if (view.isFocusable()) {
                                view.requestFocus();
                            } else {
                                correctFocusChild(initPosition, count);
                            }
                        }
                    }
                }, 5);
            }
            return true;

        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }

    }

    /**
     * Moves only the selection, not focus: for any item but the last it tries the next one, for
     * the last the previous one, and only if that view is attached and focusable. With 5 items,
     * position 4 tries 3; a single item returns at once.
     */
    private void correctFocusChild(int postion, int count) {
        if (count == 1) {
            return;
        }
        //把选中位置移到相邻的可获焦item
        if (postion + 1 != count) {
            View view = getLayoutManager().findViewByPosition(postion + 1);
            if (null != view && view.isFocusable()) {
                setSelectedPosition(postion + 1);
            }
        } else {
            View view = getLayoutManager().findViewByPosition(postion - 1);
            if (null != view && view.isFocusable()) {
                setSelectedPosition(postion - 1);
            }
        }
    }

    public void setBlockFocus(boolean blockFocus) {
        // Turning the block off restores descendants and makes the list non-focusable only if it
        // was on before, so setBlockFocus(false) on a fresh list leaves its focusability alone.
        boolean wasBlockFocus = isBlockFocus;
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else if (wasBlockFocus) {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
        }
    }

    public long getOnKeyInterval() {
        return onKeyInterval;
    }

    public void setOnKeyInterval(long onKeyInterval) {
        this.onKeyInterval = onKeyInterval;
    }

    /**
     * The focus listener, background, ratio and requestPalaemonFocus members keep no state here:
     * the setters and requestPalaemonFocus do nothing, getOnFocusBgRes returns null and
     * getOnFocusRatio returns 1f.
     */
    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {

    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return null;
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {

    }

    @Override
    public float getOnFocusRatio() {
        return 1f;
    }

    @Override
    public void setOnFocusRatio(float onFocusRatio) {

    }

    @Override
    public void requestPalaemonFocus() {

    }

}
