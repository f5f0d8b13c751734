/*
 * Receives a channel view holder from an Rx stream and hands it to the fragment's channel adapter
 * for selection. The adapter is looked up on every call rather than kept in a field, so the
 * current adapter is always the one used.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class ChannelHolderConsumer implements Consumer<ChannelAdapter.ChannelViewHolder> {

    public final SingleCategoryFragment fragment;

    public ChannelHolderConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ChannelAdapter.ChannelViewHolder holder) {
        SingleCategoryFragment.getChannelAdapter(fragment).selectHolder(holder);
    }
}
