/*
 * Moves focus to the channel row found by SingleCategoryChannelHolderFunction and marks that row
 * as the playing one.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryChannelFocusConsumer implements Consumer<ChannelAdapter.ChannelViewHolder> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryChannelFocusConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ChannelAdapter.ChannelViewHolder viewHolder) {
        viewHolder.itemView.requestFocus();
        // requestFocus can leave the row unfocused, so the adapter's own focus request is tried as
        // a fallback.
        if (!viewHolder.itemView.hasFocus()) fragment.channelAdapter.requestHolderFocus(viewHolder);
        ChannelAdapter.updatePlayingHolder(viewHolder);
    }
}
