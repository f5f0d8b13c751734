package app.adapter.seize.lazy;

import app.adapter.seize.SeizePosition;

/**
 * A holder whose data is bound at once and whose heavy part (images) loads later, in lazyLoad,
 * once its list stops scrolling; recycle releases what lazyLoad took.
 */
public interface LazyViewHolder {
    SeizePosition getSeizePosition();

    void bindData(LazyViewHolder holder, SeizePosition position);

    void lazyLoad();

    void recycle();
}
