/*
 * Callback asking for a smooth scroll of a BaseGridView to a position in a given direction.
 */
package com.dalsaria.palaemon.helper;

import com.dalsaria.palaemon.leanback.BaseGridView;

public interface OnRecyclerViewScrollListener {

    void onRequestSmoothScroll(BaseGridView recyclerView, int position, int direction);
}
