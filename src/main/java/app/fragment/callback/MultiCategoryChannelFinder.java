/*
 * Turns a readiness signal into the channel row holder at the adapter position passed to the
 * constructor; the Boolean value plays no part.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class MultiCategoryChannelFinder implements Function<Boolean, ChannelAdapter.ChannelViewHolder> {
    public final MultiCategoryFragment fragment;
    public final int position;

    public MultiCategoryChannelFinder(MultiCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder apply(Boolean ready) {
        ChannelAdapter.ChannelViewHolder holder;
        holder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForAdapterPosition(position);
        // If that row is off screen or not yet laid out, the lookup gives null, so the first
        // laid-out row is tried after logging, and null is returned only when that also misses.
        if (holder == null) {
            Log.e("setChannelSelectedIndex ChannelViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            holder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }
}
