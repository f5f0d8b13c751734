package app.adapter.seize;

import android.view.View;

import b.o.a.J;

public abstract class SeizeViewHolder extends J.x {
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

    /**
     * Stores the position before delegating, so getSeizePosition returns the current position
     * inside onBindViewHolder. The method is final so subclasses cannot skip this step.
     */
    public final void onBindViewHolderInternal(SeizeViewHolder holder, SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
        onBindViewHolder(holder, seizePosition);
    }


}
