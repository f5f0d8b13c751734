package com.dalsaria.palaemon.extent;

import b.o.a.J;

import com.dalsaria.palaemon.leanback.BaseGridView;

public interface OnGridLayoutManagerListener {

    void onItemsChanged(J recyclerView);

    void onItemsRemoved(J recyclerView, int positionStart, int itemCount);

    void onItemsAdded(J recyclerView);

    void onItemsMoved(J recyclerView, int from, int to);

    /**
     * Unlike the other callbacks, this takes a BaseGridView and a pixel delta rather than item
     * positions.
     */
    void onRequestSmoothScroll(BaseGridView recyclerView, int dx, int dy);

    void onRecyclerViewHitTheWall();
}
