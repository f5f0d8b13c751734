/*
 * Multi-seize adapter that adds no behaviour of its own; attachToRecyclerView only passes through
 * to CommonMultiSeizeAdapter.
 */
package com.dalsaria.standard.live.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class BaseLazyMultiSeizeAdapter<T> extends CommonMultiSeizeAdapter<T> {

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }
}
