/*
 * Rx mapping step that ignores its Boolean input and looks up the view holder at the given channel
 * position, so it can be selected further down the stream.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class ChannelHolderFunction2 implements Function<Boolean, ChannelAdapter.ChannelViewHolder> {

    public final SingleCategoryFragment fragment;
    public final int position;

    public ChannelHolderFunction2(SingleCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder apply(Boolean aBoolean) {
        ChannelAdapter.ChannelViewHolder channelViewHolder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition returns null when the row is not laid out, for example
        // when it is off screen or adapter updates are still pending. The code then falls back to
        // the holder at layout position 0, which can be a different channel from the one requested
        // and can itself be null.
        if (channelViewHolder == null) {
            // 尝试findViewHolderForLayoutPosition(0)
            Log.e("ChannelViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            channelViewHolder = (ChannelAdapter.ChannelViewHolder) fragment.channelListView.findViewHolderForLayoutPosition(0);
        }
        return channelViewHolder;
    }
}
