/*
 * Tracks D-pad focus inside a view group and reports to an OnGlobalFocusChangedListener the window
 * rectangle where a focus frame should be drawn, predicted for where the focused item will rest
 * once its enclosing leanback grid has scrolled. The host passes key presses to dispatchKeyEvent
 * so the last direction is known. The tree observer then calls onGlobalFocusChanged, which runs
 * computeFocusedLocation: it scales the item according to the global scale mode, corrects the
 * rectangle in offsetScroll and fires the callback. Scroll-idle listeners, grid layout-manager
 * callbacks and two delayed runnables posted on the view group later recompute the rectangle
 * through stopedScrollResetFocused once scrolling, data changes or delayed scaling settle. The
 * fields newFocus, oldFocus, direction, lastDirection and the pending offsetX/offsetY are shared
 * between these paths.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.extent.OnGridLayoutManagerListener;
import com.dalsaria.palaemon.helper.AnimationUtils;
import com.dalsaria.palaemon.helper.OnRecyclerViewScrollStateListener;
import com.dalsaria.palaemon.helper.PalaemonManager;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.BaseGridView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.palaemon.leanback.VerticalGridView;

import java.lang.ref.WeakReference;

/**
 * 焦点项,移动帮助类 提供  触发焦点移动时的边界监听
 */
public class PalaemonFocusMoveDelegate implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public static final String TAG = "PalaemonFocusMoveDelegate";

    /**
     * Held weakly so the delegate does not keep the host alive; after construction it is used only
     * to post and cancel the delayed runnables, and each of those uses checks it for null first.
     */
    public WeakReference<ViewGroup> viewGroup;
    /**
     * The last focus this class finished processing, not the previous focus from the framework
     * callback; onGlobalFocusChanged compares against it to skip a repeat, and scale mode 1
     * shrinks it back to normal size.
     */
    public View oldFocus;
    /**
     * The focus currently tracked; it is set at the start of computeFocusedLocation and read by
     * the scroll-stop and delayed paths to recompute the frame.
     */
    public View newFocus;
    /**
     * Copy of the last rectangle reported through onGlobalFocusChanged, after scroll correction
     * and scaling.
     */
    public Rect lastRect;
    /**
     * Pending smooth-scroll distances reported by the grid layout manager; offsetScroll may use
     * one to shift the rectangle and then zeroes it.
     */
    public int offsetX;
    public int offsetY;
    /**
     * One of View.FOCUS_* from the most recent D-pad key-down, or 0 for any other key; it selects
     * which grid and which axis offsetScroll corrects.
     */
    public int direction;
    /**
     * Direction at the end of the previous full computation; used when a vertical list is still
     * settling, so the correction keeps following that earlier move.
     */
    public int lastDirection;
    public boolean hasSetBaseGridViewListener;//是否已设置BaseGridView的监听
    public boolean drawFocusedBgDisable;//焦点的背景绘制是否禁用
    public boolean scaleBgDisable;//焦点的缩放是否禁用
    /**
     * The currently posted ResetFocusedLocationRunnable, replaced on each repost so that only the
     * latest one can be cancelled.
     */
    public Runnable resetFocusedRunnable;
    public PalaemonFocusMoveHelpDelegate palaemonFocusMoveHelpDelegate;
    public OnGlobalFocusChangedListener onGlobalFocusChangedListener;
    /**
     * One instance reused for every delayed scale in mode 2; cancelling and reposting it restarts
     * the 500 ms wait.
     */
    public final StopedScaleRunnable stopedScaleRunnable;
    public OnFocusedViewScaleListener onFocusedViewScaleListener;//焦点View缩放时的监听

    /**
     * Both scroll listeners react only to the idle state, and then refresh the frame only if the
     * last key moved along that list's axis.
     */
    public final RecyclerView.OnScrollListener recyclerViewVerticalScrollListener;
    public final RecyclerView.OnScrollListener recyclerViewHorizantalScrollListener;
    /**
     * Shared by every GridLayoutManager this delegate attaches to; it stores pending scroll
     * offsets and schedules a debounced frame reset after item changes.
     */
    public final OnGridLayoutManagerListener onGridLayoutManagerListener;


    /**
     * Creates the helper, the listeners and the scale runnable, then registers itself as the
     * global focus listener of the passed group's tree observer; the group itself is kept only
     * weakly.
     */
    public PalaemonFocusMoveDelegate(ViewGroup viewGroup) {
        this.viewGroup = new WeakReference<>(viewGroup);
        lastRect = new Rect();
        palaemonFocusMoveHelpDelegate = new PalaemonFocusMoveHelpDelegate();
        stopedScaleRunnable = new StopedScaleRunnable(this);
        recyclerViewVerticalScrollListener = new OnRecyclerViewScrollStateListener() {
            @Override
            public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {//0: 滚动停止
                    //垂直滚动事件停止了
                    //更新焦点的边框位置
                    if (recyclerView instanceof BaseGridView) {
                        // false limits the refresh in stopScrollFocused to moves made with the up
                        // or down key.
                        stopScrollFocused((BaseGridView) recyclerView, false);
                    }
                }
            }
        };
        recyclerViewHorizantalScrollListener = new OnRecyclerViewScrollStateListener() {
            @Override
            public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {//0: 滚动停止
                    //水平滚动事件停止了
                    //更新焦点的边框位置
                    if (recyclerView instanceof BaseGridView) {
                        // true limits the refresh to moves made with the left or right key.
                        stopScrollFocused((BaseGridView) recyclerView, true);
                    }
                }
            }
        };

        onGridLayoutManagerListener = new OnGridLayoutManagerListener() {
            @Override
            public void onRequestSmoothScroll(BaseGridView baseGridView, int offsetX, int offsetY) {
                // Only stored here; offsetScroll reads these on the next computation to judge how
                // far the item will travel.
                PalaemonFocusMoveDelegate.this.offsetY = offsetY;
                PalaemonFocusMoveDelegate.this.offsetX = offsetX;
            }


            @Override
            public void onItemsChanged(RecyclerView recyclerView) {
                // A data change can move items, so the frame is recomputed 80 ms later if this
                // recycler is idle by then.
                resetRunableFocused(recyclerView);
            }

            @Override
            public void onItemsAdded(RecyclerView recyclerView) {
                resetRunableFocused(recyclerView);
            }

            // Replacing the pending reset drops any refresh that an earlier item change had
            // queued.
            @Override
            public void onRecyclerViewHitTheWall() {
                //到了RecyclerView的边界,重置焦点定位逻辑
                resetRunableFocused(null);
            }

            @Override
            public void onItemsMoved(RecyclerView recyclerView, int from, int to) {

            }

            @Override
            public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {

            }

        };

        final ViewTreeObserver treeObserver = viewGroup.getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.addOnGlobalFocusChangeListener(this);
        }
    }

    /*
     * 移除重置焦点位置的操作
     * */
    private void removeResetRunableFocused() {
        // Called on every focus change, so a reset queued for the previous item cannot report a
        // frame over the new one.
        final ViewGroup viewGroup = this.viewGroup.get();
        if (viewGroup != null) {
            viewGroup.removeCallbacks(resetFocusedRunnable);
            resetFocusedRunnable = null;
        }
    }

    /*
     * 添加重置焦点位置的操作
     * */
    private void resetRunableFocused(RecyclerView recyclerView) {
        // Debounces: each call cancels the waiting runnable and posts a fresh one, so a burst of
        // item changes within 80 ms yields a single reset, 80 ms after the last of them.
        final ViewGroup viewGroup = this.viewGroup.get();
        if (viewGroup != null) {
            viewGroup.removeCallbacks(resetFocusedRunnable);
            resetFocusedRunnable = new ResetFocusedLocationRunnable(this, recyclerView);
            viewGroup.postDelayed(resetFocusedRunnable, 80);
        }
    }


    /**
     * 根据按下的方向键,记录焦点移动的方向
     */
    public void dispatchKeyEvent(KeyEvent dispatchKeyEvent) {
        // Only key-down events change the direction; key-up leaves the last value in place.
        if (dispatchKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (dispatchKeyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
                default:
                    direction = 0;//其他按键,无方向
                    break;
            }
        }
    }

    /**
     * 移除待执行的重置焦点位置的操作
     */
    public void onDetachedFromWindow() {
        // Drops a reset still waiting in the group's queue so it does not run after detachment.
        final ViewGroup viewGroup = this.viewGroup.get();
        if (viewGroup != null) {
            viewGroup.removeCallbacks(resetFocusedRunnable);
        }
    }

    /**
     * 当Window内焦点的位置发生变化的时候
     *
     * @param oldFocus :上一个获取焦点的View
     * @param newFocus :这一个获取焦点的View
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        //移除,重新设置定位焦点的逻辑
        removeResetRunableFocused();
        // Only non-RecyclerView views that differ from the last handled focus are processed. A
        // RecyclerView taking focus is skipped so that its child, which receives focus next,
        // drives the frame. Without a listener, nothing is computed.
        if (onGlobalFocusChangedListener != null && !(newFocus instanceof RecyclerView) && newFocus != this.oldFocus) {
            // onScroll is true on this path, so the background resource keeps its own animation
            // setting for the callback.
            computeFocusedLocation(newFocus, true, 0);
        }
    }

    /**
     * When true, computeFocusedLocation skips the rectangle work and callbacks but still scales
     * the item and records it as oldFocus.
     */
    public void setDrawFocusedBgDisable(boolean drawFocusedBgDisable) {
        this.drawFocusedBgDisable = drawFocusedBgDisable;
    }

    public void setOnFocusedViewScaleListener(OnFocusedViewScaleListener onFocusedViewScaleListener) {
        this.onFocusedViewScaleListener = onFocusedViewScaleListener;
    }

    public void setOnGlobalFocusChangedListener(OnGlobalFocusChangedListener onGlobalFocusChangedListener) {
        this.onGlobalFocusChangedListener = onGlobalFocusChangedListener;
    }

    public void setScaleBgDisable(boolean scaleBgDisable) {
        this.scaleBgDisable = scaleBgDisable;
    }

    /**
     * Posted by resetRunableFocused; holds both the delegate and the recycler weakly, so a queued
     * reset keeps neither alive.
     */
    private static class ResetFocusedLocationRunnable implements Runnable {
        public WeakReference<PalaemonFocusMoveDelegate> palaemonFocusMoveDelegateWeakReference;
        public WeakReference<RecyclerView> recyclerViewWeakReference;

        public ResetFocusedLocationRunnable(PalaemonFocusMoveDelegate palaemonFocusMoveDelegate, RecyclerView recyclerView) {
            palaemonFocusMoveDelegateWeakReference = new WeakReference<>(palaemonFocusMoveDelegate);
            recyclerViewWeakReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            final RecyclerView recyclerView = recyclerViewWeakReference.get();
            // The reset runs only if the recycler still exists and has stopped scrolling (idle
            // state). A null recycler, as posted by onRecyclerViewHitTheWall, makes the runnable do
            // nothing.
            if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {//0: 滚动停止
                final PalaemonFocusMoveDelegate palaemonFocusMoveDelegate = palaemonFocusMoveDelegateWeakReference.get();
                if (palaemonFocusMoveDelegate == null) {
                    return;
                }

                palaemonFocusMoveDelegate.stopedScrollResetFocused();
            }
        }
    }

    /*
     * 滚动停止后,重新计算焦点的边界位置并回调
     * */
    private void stopedScrollResetFocused() {
        // Reads the item's current window bounds without the scroll prediction done in
        // offsetScroll, and reports them through onRecyclerViewStopScroll rather than
        // onGlobalFocusChanged.
        if (newFocus instanceof PalaemonScaleView) {//焦点View是实现类PalaemonScaleView
            //设置新的焦点的最后的边界位置
            final PalaemonScaleView palaemonScaleView = (PalaemonScaleView) newFocus;
            final Rect lastRect = palaemonFocusMoveHelpDelegate.getGlobalRect(newFocus);
            //将新焦点的边界位置,有缩放时,缩放  获得新的位置
            if (palaemonFocusMoveHelpDelegate != null && PalaemonManager.getInstance().getScaleMode() != 0) {
                palaemonFocusMoveHelpDelegate.scaleRect(newFocus, lastRect, palaemonScaleView.getOnFocusRatio());
            }
            //回调焦点边界的移动
            onGlobalFocusChangedListener.onRecyclerViewStopScroll(newFocus, lastRect);
        }
    }


    /**
     * Attaches the layout-manager listener to the two nearest grids around the first focused item
     * only; the flag is set even when none are found, so later grids receive it only through the
     * calls in computeFocusedLocation's direction branches.
     */
    private void initBaseGridViewListener(View focus) {
        if (!hasSetBaseGridViewListener) {
            BaseGridView[] recyclerViews = findRecyclerViews(focus);
            if (recyclerViews[0] != null) {
                setLayoutManagerListener(recyclerViews[0]);
            }

            if (recyclerViews[1] != null) {
                setLayoutManagerListener(recyclerViews[1]);
            }

            hasSetBaseGridViewListener = true;
        }
    }

    /**
     * Only a GridLayoutManager can carry the listener; any other manager is left alone.
     */
    private void setLayoutManagerListener(BaseGridView verticalGridView) {
        RecyclerView.LayoutManager layoutManager = verticalGridView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setOnGridLayoutManagerListener(onGridLayoutManagerListener);
        }
    }

    /**
     * Returns the nearest BaseGridView ancestor in slot 0 and the next one in slot 1, stopping
     * after two; for an item in a grid nested inside another grid this gives [inner, outer]. A
     * slot stays null when fewer grids enclose the view, and a null view yields two nulls.
     */
    private BaseGridView[] findRecyclerViews(View focus) {
        BaseGridView[] recyclerViews = new BaseGridView[2];
        if (focus == null) {
            return recyclerViews;
        }

        ViewParent parent = focus.getParent();
        while (parent != null) {
            if (parent instanceof BaseGridView) {
                if (recyclerViews[0] == null) {
                    recyclerViews[0] = (BaseGridView) parent;
                } else if (recyclerViews[1] == null) {
                    recyclerViews[1] = (BaseGridView) parent;
                    break;
                }

            }
            parent = parent.getParent();
        }
        return recyclerViews;
    }

    /**
     * Filters scroll-idle events by axis: a horizontal list stopping after an up key, for
     * instance, leaves the frame untouched.
     */
    private void stopScrollFocused(BaseGridView baseGridView, boolean isHorizontalRecyclerView) {
        if (newFocus != null && onGlobalFocusChangedListener != null && baseGridView != null) {
            if (isHorizontalRecyclerView) {
                if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    stopedScrollResetFocused();
                }
            } else {
                if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                    stopedScrollResetFocused();
                }
            }
        }
    }

    /**
     * Performs the deferred scaling of scale mode 2: setToScaleView records the new target and
     * shrinks the previous one at once, and run, 500 ms after the last focus change, grows the
     * target and refreshes the frame.
     */
    private static class StopedScaleRunnable implements Runnable {
        public WeakReference<PalaemonFocusMoveDelegate> palaemonFocusMoveDelegateWeakReference;//弱引用持有对象
        public WeakReference<View> curFocusedView;//缩放View
        public WeakReference<View> lastScaledView;

        public StopedScaleRunnable(PalaemonFocusMoveDelegate palaemonFocusMoveDelegate) {
            palaemonFocusMoveDelegateWeakReference = new WeakReference<>(palaemonFocusMoveDelegate);
        }

        @Override
        public void run() {
            if (curFocusedView != null) {
                final View view = curFocusedView.get();
                if (view != null) {
                    // Grows from normal size to the focus ratio; the cast holds because
                    // setToScaleView is only called from computeFocusedLocation after its
                    // PalaemonScaleView check.
                    AnimationUtils.scale(view, 1.0f, ((PalaemonScaleView) view).getOnFocusRatio());
                    lastScaledView = new WeakReference<>(view);
                }
            }
            //修改焦点边界位置的操作,在这里也需要执行
            final PalaemonFocusMoveDelegate palaemonFocusMoveDelegate =
                    palaemonFocusMoveDelegateWeakReference.get();
            if (palaemonFocusMoveDelegate != null) {
                // Refreshes through the same path as a scroll stop, which in mode 2 scales the
                // rectangle, so the report matches the ratio just applied.
                palaemonFocusMoveDelegate.stopedScrollResetFocused();
            }

        }

        /**
         * Only a view that a run actually enlarged is shrunk back; a target replaced before its
         * run fired was never scaled and is simply dropped, so at most one view stays enlarged.
         */
        public void setToScaleView(View view) {
            curFocusedView = new WeakReference<>(view);
            if (lastScaledView != null) {
                final View lastView = lastScaledView.get();
                lastScaledView.clear();
                lastScaledView = null;
                if (lastView != null) {
                    final float onFocusRatio = ((PalaemonScaleView) lastView).getOnFocusRatio();
                    // A ratio of 1 means the view was never enlarged, so no animation is started.
                    if (onFocusRatio != 1) {
                        AnimationUtils.scale(lastView, onFocusRatio, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * Recomputes the frame for the tracked focus with onScroll false, so the background resource's
     * animation is suppressed for that callback.
     */
    private void computeFocusedLocation(int param) {
        computeFocusedLocation(newFocus, false, param);
    }

    /**
     * @param onScroll:是否是滚动了,更新焦点图片的背景信息(false:焦点移动,不会触发滚动)
     * @config 计算焦点View是否进行了缩放,以及是否更新整个焦点View的背景图片
     */
    private void computeFocusedLocation(boolean onScroll) {
        // Same as the int overload, but lets the caller choose whether the callback may animate.
        computeFocusedLocation(newFocus, onScroll, 0);
    }

    /**
     * Returns [nearest DBVerticalRecyclerView, or DBHorizontalRecyclerView when isVertical is
     * false; the ancestor of focus that is that recycler's direct child]. If no such recycler
     * encloses the view, slot 0 stays null and slot 1 ends as the topmost View ancestor reached; a
     * null focus gives two nulls.
     */
    private View[] findRecyclerviewAndSubParent(boolean isVertical, View focus) {
        View[] views = new View[2];
        if (focus == null) {
            return views;
        }

        ViewParent parent = focus.getParent();
        View last = focus;
        views[1] = focus;
        if (isVertical) {
            while (parent != null) {
                if (parent instanceof DBVerticalRecyclerView) {
                    views[0] = (VerticalGridView) parent;
                    return views;
                } else if (parent instanceof View) {
                    last = (View) parent;
                } else {
                    break;
                }
                parent = parent.getParent();
                views[1] = last;
            }
        } else {
            while (parent != null) {
                if (parent instanceof DBHorizontalRecyclerView) {
                    views[0] = (HorizontalGridView) parent;
                    break;
                } else if (parent instanceof View) {
                    last = (View) parent;
                } else {
                    break;
                }
                parent = parent.getParent();
                views[1] = last;
            }
        }
        return views;
    }

    private void computeFocusedLocation(View focus, boolean onScroll, int
            param) {
        if (!(focus instanceof PalaemonScaleView)) {
            //不是正确的View,不处理
            return;
        }

        // newFocus is updated before the ignore check below, so scroll-stop refreshes still target
        // this item even if it asks to be ignored.
        View focused = newFocus = focus;//记录新的焦点View
        initBaseGridViewListener(newFocus);

        final PalaemonScaleView scaleView = (PalaemonScaleView) focused;
        FocusedBgResource focusedBgResource = scaleView.getOnFocusBgRes();//获取焦点,绘制资源
        // Returning here also leaves oldFocus and lastDirection unchanged, so the next computation
        // treats the item focused before this one as the old focus.
        if (focusedBgResource != null && focusedBgResource.isIgnoreFocus()) {
            //焦点忽略,以下的 缩放,边界位置,回调等等操作都无需执行
            return;
        }

        //根据缩放模式执行焦点缩放,不缩放时也需要焦点边界位置信息
        final float ratio;
        // ratio is the factor later applied to the reported rectangle: only mode 1 uses the item's
        // own ratio here, while mode 2 reports an unscaled frame now and a scaled one when its
        // runnable fires.
        switch (PalaemonManager.getInstance().getScaleMode()) {
            case 2://停止滚动时,才会进行焦点缩放
                ratio = 1;
                final ViewGroup viewGroup = this.viewGroup.get();
                if (viewGroup != null) {
                    // Cancelling first restarts the 500 ms wait, so rapid moves scale only the
                    // item where focus finally rests.
                    viewGroup.removeCallbacks(stopedScaleRunnable);
                    stopedScaleRunnable.setToScaleView(focused);
                    viewGroup.postDelayed(stopedScaleRunnable, 500);
                }
                break;
            default://不缩放
                ratio = 1;
                break;
            case 1://焦点缩放
                ratio = scaleView.getOnFocusRatio();
                // Grows the new item from 1 to its ratio, then shrinks the previously processed
                // item from its ratio back to 1, so only the current focus stays enlarged.
                AnimationUtils.scale(focus, 1, ratio);
                if (null != onFocusedViewScaleListener) {
                    onFocusedViewScaleListener.onFocusedViewScaling(focus, ratio, PalaemonManager.getInstance().getScaleDuration());
                }
                if (oldFocus instanceof PalaemonScaleView) {
                    View oldFocus = this.oldFocus;
                    //将以前的焦点View恢复成正常尺寸
                    AnimationUtils.scale(oldFocus, ((PalaemonScaleView) oldFocus).getOnFocusRatio(), 1);
                }
                break;
        }


        if (!drawFocusedBgDisable) {//focus的背景绘制没有禁用,修改滚动的距离,以及绘制焦点边框的背景(newFocus)
            final Rect globalRect = palaemonFocusMoveHelpDelegate.getGlobalRect(focused);
            // A zero-height rectangle means the item has no laid-out size yet; only the very first
            // focus, when there is no oldFocus, is reported, through onGetFocusedViewPoint, and
            // lastDirection is left unchanged.
            if (globalRect.top == globalRect.bottom) {
                //焦点View的区域高度为0
                if (onGlobalFocusChangedListener != null && oldFocus == null) {
                    onGlobalFocusChangedListener.onGetFocusedViewPoint(focused);
                }
                oldFocus = focus;
                return;
            }

            final Rect tempRect = new Rect();
            switch (direction) {
                case View.FOCUS_LEFT:
                case View.FOCUS_RIGHT: {
                    BaseGridView horizontalRecyclerView = null;
                    // preDirection is the direction handed to offsetScroll; it switches to
                    // lastDirection when a vertical list is chosen because it is still settling.
                    int preDirection = direction;
                    // A vertical list still settling from an earlier up or down move takes
                    // priority, checked nearest first; offsetScroll then corrects along that
                    // list's vertical axis with lastDirection.
                    BaseGridView[] recyclerViews = findRecyclerViews(focused);
                    //2: 正在惯性滚动
                    if (recyclerViews[0] instanceof DBVerticalRecyclerView && recyclerViews[0].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        horizontalRecyclerView = recyclerViews[0];
                        preDirection = lastDirection;
                    } else if (recyclerViews[1] instanceof DBVerticalRecyclerView && recyclerViews[1].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        horizontalRecyclerView = recyclerViews[1];
                        preDirection = lastDirection;
                    } else if (recyclerViews[0] instanceof DBHorizontalRecyclerView) {
                        horizontalRecyclerView = recyclerViews[0];
                    }


                    if (horizontalRecyclerView != null) {
                        // Both listeners are attached on each move, so whichever grid is moving
                        // reports its idle state and smooth-scroll offsets back here.
                        horizontalRecyclerView.setOnScrollListener(recyclerViewHorizantalScrollListener);
                        setLayoutManagerListener(horizontalRecyclerView);
                        offsetScroll(focused, horizontalRecyclerView, globalRect, preDirection, param);
                    }
                    break;
                }
                case View.FOCUS_UP:
                case View.FOCUS_DOWN: {
                    // Up and down always correct against the nearest DBVerticalRecyclerView,
                    // passing over any horizontal rows in between.
                    View[] views = findRecyclerviewAndSubParent(true, focused);
                    if (views[0] != null) {
                        BaseGridView verticalRecyclerView = (BaseGridView) views[0];
                        verticalRecyclerView.setOnScrollListener(recyclerViewVerticalScrollListener);
                        setLayoutManagerListener(verticalRecyclerView);
                        offsetScroll(focused, verticalRecyclerView, globalRect, direction, param);
                    }
                    break;
                }
            }

            // Scaling is applied to the already corrected rectangle.
            if (ratio != 1) {
                if (palaemonFocusMoveHelpDelegate != null) {
                    palaemonFocusMoveHelpDelegate.scaleRect(focused, globalRect, ratio);
                }
            }
            lastRect.set(globalRect);
            if (focusedBgResource != null) {
                // The previous flag is saved and restored after the callback, so the suppression
                // lasts only for this one report.
                final boolean isDrawWithAnimation = focusedBgResource.isDrawWithAnimation();
                if (!onScroll) {//非滚动触发时,暂时关闭绘制动画
                    focusedBgResource.setDrawWithAnimation(false);
                }
                onGlobalFocusChangedListener.onGlobalFocusChanged(oldFocus, focused, focusedBgResource, globalRect);
                if (!onScroll) {
                    focusedBgResource.setDrawWithAnimation(isDrawWithAnimation);
                }
            } else {
                onGlobalFocusChangedListener.onGlobalFocusChanged(oldFocus, focused, null, globalRect);
            }
        }
        // Also reached when background drawing is disabled, so the next move still knows the
        // previous item and direction.
        oldFocus = focus;
        lastDirection = direction;
    }

    /**
     * @param focused     滚动的焦点项(滚动的移动是由焦点项触发)
     * @param parentPane  焦点项所在的RecyclerView
     * @param globalRect  焦点项的边界位置
     * @param direction   (滚动的移动是由操作框架触发,获取是操作的方向)
     * @param scaleOffset 此处未使用
     * @config 根据RecyclerView的滚动情况修正焦点项的边界位置(globalRect)
     */
    private void offsetScroll(View focused, BaseGridView parentPane, Rect globalRect, int direction, int scaleOffset) {
        // Shifts globalRect in place toward where the item will rest once the grid scrolls it to
        // the centre; every path either edits globalRect or returns leaving it as measured. Each
        // caller passes a DBHorizontalRecyclerView or a DBVerticalRecyclerView, which the casts in
        // the two branches rely on.
        if (parentPane.getChildCount() <= 0) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parentPane.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        //最后一个可见的position
        final int lastVisibleItemPosition = gridLayoutManager.getLastVisibleIndex();

        //第一个可见的position
        int firstVisibleItemPosition = gridLayoutManager.getFirstVisibleIndex();

        //这个Adapter,总共是多少个Item
        int totalItemCount = parentPane.getAdapter().getItemCount();
        //移动时,焦点对应的position
        int hitWallFocusPosition = gridLayoutManager.getHitWallFocusedPosition();
        int position;
        // A focus position recorded when the grid hit its edge takes precedence over the grid's
        // selected position; -1 means none is recorded.
        if (hitWallFocusPosition != -1) {
            position = hitWallFocusPosition;
        } else {
            //已经滚动,焦点项,即是可见的焦点项
            position = parentPane.getSelectedPosition();
        }

        // The outermost laid-out children measure how far content reaches past each edge.
        final View lastView = parentPane.getChildAt(parentPane.getChildCount() - 1);
        final View firstView = parentPane.getChildAt(0);

        if (parentPane instanceof DBHorizontalRecyclerView) {//水平的RecyclerView,需要偏移左边边距
            int leftMargin = firstView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                    ((ViewGroup.MarginLayoutParams) firstView.getLayoutParams()).leftMargin : 0;
            // leftOffset is where content starts relative to the padded edge and is negative once
            // scrolled; leftMoveOffset is 0 when the first child sits exactly getLeftSpace()
            // inside the left padding.
            final int leftOffset = firstView.getLeft() - leftMargin - parentPane.getPaddingLeft();
            int leftMoveOffset = leftOffset - ((DBHorizontalRecyclerView) parentPane).getLeftSpace();
            int notMiddleOffSet = getNotMiddleOffset(focused, true);
            int[] selfPoint = new int[2];
            parentPane.getLocationInWindow(selfPoint);
            // x is the window x at which the item would be centred in the grid, shifted by its own
            // off-centre position within its row item; e.g. grid at window x 100, width 1000, item
            // width 200 and offset 0 give (int)(400.5) + 100 = 500.
            int x = (int) (((parentPane.getWidth() - focused.getWidth()) / (float) 2.0 + 0.5F) + notMiddleOffSet) + selfPoint[0];
            // Moving left with the first item visible and the start not aligned, an item left of x
            // moves by at most the remaining start offset: leftMoveOffset -30 and left 420 against
            // x 500 shift right by min(30, 80) = 30 to 450, while a positive leftMoveOffset shifts
            // left by its full value.
            if (direction == View.FOCUS_LEFT && firstVisibleItemPosition == 0 && Math.abs(leftMoveOffset) > 0) {
                if (globalRect.left <= x) {//位于太左边界内,向右移动一定的距离
                    if (leftMoveOffset > 0) {
                        globalRect.offset(-leftMoveOffset, 0);
                    } else {
                        globalRect.offset(Math.min(Math.abs(leftMoveOffset), Math.abs(x - globalRect.left)), 0);
                    }
                }
            } else {
                int rightMargin = lastView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                        ((ViewGroup.MarginLayoutParams) lastView.getLayoutParams()).rightMargin : 0;
                // rightOffset is how far content, including right padding, margin and right space,
                // extends beyond the grid's width; a positive value means the list can still
                // scroll toward its end.
                final int rightOffset = lastView.getRight() + parentPane.getPaddingRight() + rightMargin + ((DBHorizontalRecyclerView) parentPane).getRightSpace() - parentPane.getWidth();
                // True when the last item is in view or is the focus target, so the shift toward
                // centre is capped by rightOffset.
                boolean isNeedScroll = lastVisibleItemPosition == totalItemCount - 1 ||
                        position == totalItemCount - 1;
                // e.g. rightOffset 50 and left 620 against x 500 shift left by min(50, 120) = 50
                // to 570; an item already left of x is not moved.
                if (direction == View.FOCUS_RIGHT && isNeedScroll && rightOffset > 0) {
                    //焦点需有一定的移动距离将焦点项框移动到中间
                    if (globalRect.left >= x) {
                        globalRect.offset(-Math.min(Math.abs(rightOffset), Math.abs(x - globalRect.left)), 0);
                    }
                } else if ((isNeedScroll && rightOffset <= 0) && direction == View.FOCUS_RIGHT) {
                    //最后一个判断分支,不需要移动焦点项了
                    return;
                } else if (((direction == View.FOCUS_LEFT && (firstVisibleItemPosition > 0 &&
                        globalRect.left < x || firstVisibleItemPosition == 0 && leftMoveOffset < 0)) ||
                        (direction == View.FOCUS_RIGHT && (lastVisibleItemPosition < totalItemCount - 1 &&
                                globalRect.left > x || lastVisibleItemPosition == totalItemCount - 1 && rightOffset > 0)))
                        ||
                        (parentPane.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_RIGHT && rightOffset > 0 && globalRect.left > x)
                        || (parentPane.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_LEFT && leftMoveOffset < 0 && globalRect.left < x)) {
                    // Reached when the item lies beyond x in the direction of travel with more
                    // content ahead, or while the grid settles with room left. A known
                    // smooth-scroll offset is used if consuming it does not carry the item past x:
                    // moving right with offsetX 100 and left 700 against x 500 gives 600 and
                    // clears offsetX, but with offsetX 300 the item would pass x, so it is placed
                    // at x instead.
                    if (direction == View.FOCUS_RIGHT && offsetX > 0 && (globalRect.left - offsetX >= x) ||
                            direction == View.FOCUS_LEFT && offsetX < 0 && (globalRect.left - offsetX <= x)) {
                        globalRect.offset(-Math.min(offsetX, globalRect.left - x), 0);
                        offsetX = 0;
                    } else {
                        // Placing at x keeps the width by rebuilding right from the view's
                        // unscaled width.
                        globalRect.left = x;
                        globalRect.right = globalRect.left + focused.getWidth();
                    }
                }
            }

        } else {
            // Vertical counterpart of the branch above, using y, top and bottom; topMoveOffset is
            // 0 when the first child sits exactly getTopSpace() inside the top padding.
            int topMargin = firstView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) firstView.getLayoutParams()).topMargin : 0;
            final int topOffset = firstView.getTop() - topMargin - parentPane.getPaddingTop();
            int topMoveOffset = topOffset - ((DBVerticalRecyclerView) parentPane).getTopSpace();
            int notMiddleOffSet = getNotMiddleOffset(focused, false);
            int[] selfPoint = new int[2];
            parentPane.getLocationInWindow(selfPoint);
            int y = (int) (notMiddleOffSet + (parentPane.getHeight() - focused.getHeight()) / 2.0f + 0.5F) + selfPoint[1];
            if (direction == View.FOCUS_UP) {
                // Moving up to an item before the first visible one treats that item as the first
                // visible, so reaching position 0 triggers the top-edge rule below.
                firstVisibleItemPosition = Math.min(firstVisibleItemPosition, position);
            }

            if (direction == View.FOCUS_UP && firstVisibleItemPosition == 0 && Math.abs(topMoveOffset) > 0) {
                // Unlike the horizontal case, a positive topMoveOffset applies even when the item
                // is below y.
                if (globalRect.top <= y || topMoveOffset >= 0) {
                    if (topMoveOffset > 0) {
                        globalRect.offset(0, -topMoveOffset);
                    } else {
                        globalRect.offset(0, Math.min(Math.abs(topMoveOffset), Math.abs(y - globalRect.top)));
                    }
                }
            } else {
                int mBottomMargin = lastView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                        ((ViewGroup.MarginLayoutParams) lastView.getLayoutParams()).bottomMargin : 0;

                final int bottomOffset = lastView.getBottom() + parentPane.getPaddingBottom() + mBottomMargin + ((DBVerticalRecyclerView) parentPane).getBottomSpace() - parentPane.getHeight();
                boolean isNeedScroll = lastVisibleItemPosition == totalItemCount - 1 ||
                        position == totalItemCount - 1;
                // Moving down near the end: an item still above y is left as is; otherwise the
                // rectangle rises by at most bottomOffset, e.g. 40 with top 700 against y 500
                // gives 660, or, after a wall hit with a negative bottomOffset, it moves down by
                // -bottomOffset.
                if (direction == View.FOCUS_DOWN && isNeedScroll && Math.abs(bottomOffset) > 0) {
                    if (globalRect.top < y) {
                        return;
                    }

                    if (bottomOffset < 0 && hitWallFocusPosition != -1) {
                        globalRect.offset(0, -bottomOffset);
                    } else if (bottomOffset >= 0) {
                        globalRect.offset(0, -Math.min(Math.abs(bottomOffset), Math.abs(y - globalRect.top)));
                    }
                } else if ((isNeedScroll && bottomOffset <= 0) && direction == View.FOCUS_DOWN) {
                    return;
                } else if ((direction == View.FOCUS_UP && (firstVisibleItemPosition > 0 &&
                        globalRect.top < y || firstVisibleItemPosition == 0 && topMoveOffset < 0) ||
                        (direction == View.FOCUS_DOWN && (lastVisibleItemPosition < totalItemCount - 1 &&
                                globalRect.top > y || lastVisibleItemPosition == totalItemCount - 1 && bottomOffset > 0)))
                        ||
                        (parentPane.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_DOWN && bottomOffset > 0 && globalRect.top > y)
                        || (parentPane.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_UP && topMoveOffset < 0 && globalRect.top < y)) {

                    // Same consumption rule as the horizontal branch; this branch returns right
                    // after using offsetY.
                    if (direction == View.FOCUS_DOWN && offsetY > 0 && (globalRect.top - offsetY >= y) ||
                            direction == View.FOCUS_UP && offsetY < 0 && (globalRect.top - offsetY <= y)) {
                        globalRect.offset(0, -Math.min(offsetY, globalRect.top - y));
                        offsetY = 0;
                        return;
                    }
                    globalRect.top = y;
                    globalRect.bottom = globalRect.top + focused.getHeight();
                }
            }
        }
    }

    /**
     * @param view        :焦点项
     * @param horizontial true=水平区域,false=Recyclerview区域
     * @config 获取焦点项(view)相对其在GridView中的子View中间位置的偏移
     */
    private int getNotMiddleOffset(View view, boolean horizontial) {
        // Finds the ancestor directly under the nearest HorizontalGridView or VerticalGridView and
        // returns how far view sits from that ancestor's centre on the chosen axis; the walk
        // requires such a grid among the ancestors.
        View parent = view;
        ViewParent grandpa = view.getParent();

        if (horizontial) {
            while (!(grandpa instanceof HorizontalGridView)) {
                if (grandpa instanceof View) {
                    parent = (View) grandpa;
                }

                grandpa = grandpa.getParent();
            }
        } else {
            while (!(grandpa instanceof VerticalGridView)) {
                if (grandpa instanceof View) {
                    parent = (View) grandpa;
                }
                grandpa = grandpa.getParent();
            }
        }

        int notMiddleOffset = 0;
        // An empty rect offset into the ancestor's coordinates gives view's top-left corner there;
        // e.g. an item 300 wide holding a 100-wide view at left 20 gives 20 - (int)(100.5) = -80.
        // When view is itself the grid's child the result stays 0.
        if (parent != view) {
            Rect rect = new Rect();
            ((ViewGroup) parent).offsetDescendantRectToMyCoords(view, rect);
            if (horizontial) {
                notMiddleOffset = rect.left - (int) ((parent.getWidth() - view.getWidth()) / 2.0f + 0.5f);
            } else {
                notMiddleOffset = rect.top - (int) ((parent.getHeight() - view.getHeight()) / 2.0f + 0.5f);
            }

        }
        return notMiddleOffset;
    }

    /**
     * 焦点项的位置变化时,回调焦点的边界位置
     */
    public interface OnGlobalFocusChangedListener {

        /**
         * @param oldFocus        :旧焦点项
         * @param newFocus        :新焦点项
         */
        void onGlobalFocusChanged(View oldFocus, View newFocus, FocusedBgResource focusedBgResource, Rect lastRect);

        /**
         * Called after a scroll stops on the matching axis, a data-change reset runs or a delayed
         * scale fires, with the item's current bounds scaled by its ratio in any non-zero scale
         * mode.
         */
        void onRecyclerViewStopScroll(View newFocusScroll, Rect scaledRect);

        //焦点View的区域高度为0时,第一次初始化边界位置
        void onGetFocusedViewPoint(View newFocusScroll);

    }

    /**
     * 焦点View缩放时的监听
     */
    public interface OnFocusedViewScaleListener {
        /**
         * Called only in scale mode 1, as the new item starts growing, with the globally
         * configured scale duration.
         */
        void onFocusedViewScaling(View focusedView, float scaleRatio, int scaleDuration);
    }
}
