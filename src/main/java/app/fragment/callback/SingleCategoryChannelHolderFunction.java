/*
 * Finds the RecyclerView row for a fixed channel index so that it can be focused. If that fails,
 * it falls back to the first laid-out row.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class SingleCategoryChannelHolderFunction implements Function<Boolean, ChannelAdapter.ChannelViewHolder> {
    public final int channelIndex;
    public final SingleCategoryFragment fragment;

    public SingleCategoryChannelHolderFunction(SingleCategoryFragment fragment, int channelIndex) {
        this.fragment = fragment;
        this.channelIndex = channelIndex;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder apply(Boolean aBoolean) {
        // This returns null when the item at that adapter position has no bound holder, for
        // example while it is off screen or a layout is pending.
        ChannelAdapter.ChannelViewHolder viewHolder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForAdapterPosition(channelIndex);
        if (viewHolder == null) {
            Log.e("setChannelFocusedIndex ChannelViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            viewHolder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForLayoutPosition(0);
        }
        // The holder is still null if nothing is laid out, and RxJava 2 map does not accept a null
        // result.
        return viewHolder;
    }
}
