/*
 * Callback contract for grid layout events on a RecyclerView: items changed, removed (with start
 * position and count), added or moved. It also carries smooth-scroll requests with dx/dy deltas on
 * a BaseGridView and a no-argument onRecyclerViewHitTheWall notice.
 */
package com.dalsaria.palaemon.extent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.leanback.BaseGridView;

public interface OnGridLayoutManagerListener {

    void onItemsChanged(RecyclerView recyclerView);

    void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount);

    void onItemsAdded(RecyclerView recyclerView);

    void onItemsMoved(RecyclerView recyclerView, int from, int to);

    void onRequestSmoothScroll(BaseGridView recyclerView, int dx, int dy);

    void onRecyclerViewHitTheWall();
}
