/*
 * Takes a channel row holder emitted by a reactive chain and passes it to selectHolder on the
 * multi-category fragment's channel adapter, looked up at each call.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryChannelHolderConsumer implements Consumer<ChannelAdapter.ChannelViewHolder> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryChannelHolderConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ChannelAdapter.ChannelViewHolder viewHolder) {
        MultiCategoryFragment.getChannelAdapter(fragment).selectHolder(viewHolder);
    }
}
