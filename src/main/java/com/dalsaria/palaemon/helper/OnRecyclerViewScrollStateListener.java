/*
 * Debounces RecyclerView scroll-state changes: each change cancels the pending check and posts a
 * new one 50 ms later on the view. The delayed check calls onRecyclerViewScrollStateChanged only
 * if the listener and the view are both still reachable and the view's state still equals the
 * recorded one. A state replaced within 50 ms therefore produces no callback. Override the empty
 * hook to receive settled states.
 */
package com.dalsaria.palaemon.helper;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public class OnRecyclerViewScrollStateListener extends RecyclerView.OnScrollListener {


    public ScrollStateRunnable scrollStateRunnable;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Cancels the check posted for the previous state, so only the latest state is tested.
        recyclerView.removeCallbacks(scrollStateRunnable);
        scrollStateRunnable = new ScrollStateRunnable(this, recyclerView);
        scrollStateRunnable.setState(newState);
        recyclerView.postDelayed(scrollStateRunnable, 50);
    }

    public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    private static class ScrollStateRunnable implements Runnable {

        public int state;

        public final WeakReference<OnRecyclerViewScrollStateListener> listenerWeakReference;

        public final WeakReference<RecyclerView> recyclerView;

        public ScrollStateRunnable(OnRecyclerViewScrollStateListener listener, RecyclerView recyclerView) {
            // Weak references keep the queued runnable from holding the listener or the view
            // alive.
            listenerWeakReference = new WeakReference<>(listener);
            this.recyclerView = new WeakReference<RecyclerView>(recyclerView);
        }

        @Override
        public void run() {
            OnRecyclerViewScrollStateListener listener = listenerWeakReference.get();

            if (null == listener) return;

            RecyclerView rv = recyclerView.get();

            if (null == rv) return;

            // 仅当延迟后滚动状态仍未变化时才通知
            if (rv.getScrollState() != state) return;

            listener.onRecyclerViewScrollStateChanged(rv, state);

        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
