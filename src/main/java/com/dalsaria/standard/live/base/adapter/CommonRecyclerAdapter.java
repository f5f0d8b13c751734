/*
 * Merge adapter that can hold back each LazyViewHolder's lazyLoad while its list, or an enclosing
 * VerticalGridView, is scrolling. setHasLazyLoad(true) creates a set of bound lazy holders;
 * without that set, every bound LazyViewHolder loads at once. Binding adds holders to the set and
 * loads them only when nothing is scrolling, and recycling removes them. When attached, a scroll
 * listener is placed on the list and, through an attach-state listener, on the outer grid. Once
 * scrolling stops, a runnable posted 150 ms later loads every holder in the set.
 */
package com.dalsaria.standard.live.base.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.palaemon.leanback.VerticalGridView;

import app.adapter.seize.MergeAdapter;
import app.adapter.seize.SeizeAdapter;
import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.lazy.LazyViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonRecyclerAdapter extends MergeAdapter {
    public RecyclerView parentRecyclerView;
    public RecyclerView.OnScrollListener onScrollChangeListener;
    public View.OnAttachStateChangeListener onAttachStateChangeListener;
    /**
     * Null means lazy loading is off; otherwise it holds the lazy holders that are currently
     * bound.
     */
    public Set<LazyViewHolder> viewHolders;
    /**
     * Last state reported to the scroll listener; 0 means idle.
     */
    public int scrollState;
    public LazyRunnable lazyRunnable;

    /**
     * Wraps one SeizeAdapter; lazy loading stays off until setHasLazyLoad(true) is called.
     */
    public static CommonRecyclerAdapter single(SeizeAdapter seizeAdapter) {
        CommonRecyclerAdapter commonRecyclerAdapter = new CommonRecyclerAdapter();
        commonRecyclerAdapter.setSeizeAdapters(seizeAdapter);
        return commonRecyclerAdapter;
    }

    public CommonRecyclerAdapter() {
        // Paired with getItemId, each item's id is its position.
        setHasStableIds(true);
    }

    public View.OnAttachStateChangeListener getOnAttachStateChangeListener() {
        if (onAttachStateChangeListener == null) {
            this.onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Only a HorizontalGridView inside a VerticalGridView yields a parent.
                    // Removing before adding keeps repeated attaches from registering the listener
                    // twice.
                    parentRecyclerView = getParentRecyclerView(v);
                    if (parentRecyclerView != null) {
                        parentRecyclerView.removeOnScrollListener(onScrollChangeListener);
                        parentRecyclerView.addOnScrollListener(onScrollChangeListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView = null;
                    }
                }
            };
        }
        return onAttachStateChangeListener;
    }

    public RecyclerView.OnScrollListener getOnScrollChangeListener() {
        if (onScrollChangeListener == null) {
            this.onScrollChangeListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The same listener sits on both the list and the outer grid, so either one
                    // can record its state here.
                    scrollState = newState;
                    // 停止滚动后延迟加载已绑定的条目
                    if (!isScrolling()) {
                        // Cancelling before posting means several idle reports within 150 ms lead
                        // to one load, 150 ms after the last of them.
                        recyclerView.removeCallbacks(lazyRunnable);
                        if (lazyRunnable == null) {
                            lazyRunnable = new LazyRunnable(viewHolders);
                        }
                        recyclerView.postDelayed(lazyRunnable, 150);
                    }
                }
            };
        }
        return onScrollChangeListener;
    }

    private static class LazyRunnable implements Runnable {
        /**
         * Holds the set weakly; run does nothing once the set has been collected.
         */
        public WeakReference<Set<LazyViewHolder>> viewHolders;

        public LazyRunnable(Set<LazyViewHolder> viewHolders) {
            this.viewHolders = new WeakReference<>(viewHolders);
        }

        @Override
        public void run() {
            Set<LazyViewHolder> holders = viewHolders.get();
            if (holders != null) {
                for (LazyViewHolder holder : holders) {
                    // Calls lazyLoad on every holder still in the set, including holders that were
                    // already loaded when they were bound.
                    holder.lazyLoad();
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listeners are installed only if setHasLazyLoad(true) was called before the adapter
        // is attached.
        if (viewHolders != null) {
            RecyclerView.OnScrollListener onScrollChangeListener = getOnScrollChangeListener();
            View.OnAttachStateChangeListener onAttachStateChangeListener = getOnAttachStateChangeListener();
            recyclerView.removeOnScrollListener(onScrollChangeListener);
            recyclerView.addOnScrollListener(onScrollChangeListener);
            recyclerView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
            recyclerView.addOnAttachStateChangeListener(onAttachStateChangeListener);
        }
    }

    private boolean isScrolling() {
        // Example: the list is idle (0) but the outer grid reports a non-zero state, so this still
        // counts as scrolling.
        return scrollState != 0 || (parentRecyclerView != null && parentRecyclerView.getScrollState() != 0);
    }

    private RecyclerView getParentRecyclerView(View view) {
        // Walks up to the nearest VerticalGridView ancestor and returns null if there is none.
        if (!(view instanceof HorizontalGridView)) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof VerticalGridView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (viewHolders != null) {
        }
    }

    public void setHasLazyLoad(boolean lazyLoad) {
        if (lazyLoad) {
            viewHolders = new HashSet<>();
        } else {
            viewHolders = null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, an item's id changes when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(SeizeViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        try {
            if (holder instanceof LazyViewHolder) {
                final LazyViewHolder viewManager = (LazyViewHolder) holder;
                // Binds the holder with its own seize position after the merged adapter's bind.
                viewManager.bindData(viewManager, viewManager.getSeizePosition());
                if (viewHolders != null) {
                    viewHolders.add(viewManager);
                    // A holder bound mid-scroll only waits in the set; the delayed runnable loads
                    // it once scrolling stops.
                    if (!isScrolling()) {
                        viewManager.lazyLoad();
                    }
                } else {
                    viewManager.lazyLoad();
                }
            }
        } catch (Throwable throwable) {
            // Any failure in the lazy bind is logged and swallowed, so the list keeps binding.
            Log.e(TAG, "onBindViewHolder", throwable);
        }
    }

    public final static String TAG = CommonRecyclerAdapter.class.getSimpleName();

    @Override
    public void onViewRecycled(SeizeViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof LazyViewHolder) {
            ((LazyViewHolder) holder).recycle();
            // Removing it keeps the runnable from loading holders that have been recycled.
            if (viewHolders != null) {
                viewHolders.remove(holder);
            }
        }
    }
}
