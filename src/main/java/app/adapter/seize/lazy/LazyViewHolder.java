package app.adapter.seize.lazy;

import android.view.View;

import app.adapter.seize.SeizePosition;
import app.adapter.seize.SeizeViewHolder;

/**
 * View holder whose data is bound at once and whose heavy part (lazyLoad) may wait until its list
 * stops scrolling (CommonRecyclerAdapter); recycle drops what lazyLoad loaded.
 */
public abstract class LazyViewHolder extends SeizeViewHolder {

    public LazyViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(LazyViewHolder holder, SeizePosition seizePosition);

    public abstract void lazyLoad();

    public void recycle() {
    }

    @Override
    public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
    }
}
