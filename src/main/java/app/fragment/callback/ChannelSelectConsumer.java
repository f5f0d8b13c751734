/*
 * Pushes a chosen channel into the owner's channel-list view model and then clears its
 * in-collection flag, so a channel picked from the multi-category view is recorded as outside the
 * collection.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class ChannelSelectConsumer implements Consumer<Channel> {

    public final MultiCategoryFragment owner;

    public ChannelSelectConsumer(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Channel channel) {
        MultiCategoryFragment.getChannelListViewModel(owner).setChannel(channel); //选中频道
        MultiCategoryFragment.getChannelListViewModel(owner).setInCollection(false);
    }
}
