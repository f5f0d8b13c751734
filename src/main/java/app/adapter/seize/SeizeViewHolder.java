/*
 * Base view holder that remembers the SeizePosition it was last bound with.
 * onBindViewHolderInternal stores the position before handing off to the subclass bind, so
 * getSeizePosition already returns the new value inside that bind.
 */
package app.adapter.seize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SeizeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until the first bind.
     */
    public SeizePosition seizePosition;

    public SeizeViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition);
    public void onViewRecycled() {
    }
    public void onViewDetachedFromWindow() {
    }

    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    public final void onBindViewHolderInternal(SeizeViewHolder holder, SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
        onBindViewHolder(holder, seizePosition);
    }


}
