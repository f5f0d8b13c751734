/*
 * Pushes a chosen channel into the owner's channel-list view model and copies the fragment's own
 * isInCollection value, instead of forcing the flag to false as the multi-category consumer does.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleChannelSelectConsumer implements Consumer<Channel> {

    public final SingleCategoryFragment owner;

    public SingleChannelSelectConsumer(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Channel channel) {
        SingleCategoryFragment.getChannelListViewModel(owner).setChannel(channel); //选中频道
        // Set after the channel, in the same order as ChannelSelectConsumer.
        SingleCategoryFragment.getChannelListViewModel(owner).setInCollection(SingleCategoryFragment.isInCollection(owner));
    }


}
