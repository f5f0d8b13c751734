/*
 * Given a found channel view holder, gives its item view focus and then passes the holder to
 * ChannelAdapter.updatePlayingHolder.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class FocusHolderConsumer implements Consumer<ChannelAdapter.ChannelViewHolder> {

    public final MultiCategoryFragment fragment;

    public FocusHolderConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ChannelAdapter.ChannelViewHolder holder) {
        holder.itemView.requestFocus();
        ChannelAdapter.updatePlayingHolder(holder);
    }
}
