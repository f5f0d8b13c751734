/*
 * Subclasses supply only onCreateTypeViewHolder and their holders. The list sits in a public field
 * set by setList, and the item count is derived from it. notifyDataSetChanged has an effect only
 * after setParentAdapter has run.
 */
package com.dalsaria.standard.live.base.adapter;

import android.view.ViewGroup;

import java.util.List;

import app.adapter.seize.MergeAdapter;
import app.adapter.seize.SeizeAdapter;
import app.adapter.seize.SeizePosition;
import app.adapter.seize.SeizeViewHolder;

/**
 * A list of items shown through a MergeAdapter: one view type per adapter class, holders bound by
 * their own onBindViewHolder, and notifyDataSetChanged passed on to the merging adapter.
 */
public abstract class CommonSeizeAdapter<T> implements SeizeAdapter<SeizeViewHolder> {

    /**
     * May be null; getItemCount then reports 0, but getItem would throw.
     */
    public List<T> list;
    public MergeAdapter parentAdapter;

    public abstract SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType);

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(SeizePosition position) {
        // Every instance of the same subclass shares one view type, derived from its runtime class
        // name, and hasViewType recognises that same value.
        return getClass().getName().hashCode();
    }

    @Override
    public boolean hasViewType(int viewType) {
        return viewType == getClass().getName().hashCode();
    }

    @Override
    public SeizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SeizeViewHolder holder, SeizePosition position) {
        // Binding is delegated to the holder itself, which receives itself and the position.
        holder.onBindViewHolderInternal(holder, position);
    }

    @Override
    public int subPositionToSubSourcePosition(int subPosition) {
        // Positions map one to one; no header or offset items are added.
        return subPosition;
    }

    @Override
    public void setParentAdapter(MergeAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void notifyDataSetChanged() {
        // Before setParentAdapter has been called this does nothing, so changes to the list are
        // not shown.
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }
}
