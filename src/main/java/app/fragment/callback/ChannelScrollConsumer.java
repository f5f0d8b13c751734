/*
 * On any Boolean signal, scrolls the owner's channel list to the position fixed at construction.
 * scrollToPosition only brings that item into view; it neither selects nor focuses it.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class ChannelScrollConsumer implements Consumer<Boolean> {

    public final MultiCategoryFragment owner;
    public final int position;

    public ChannelScrollConsumer(MultiCategoryFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void accept(Boolean aBoolean) {
        owner.channelListView.scrollToPosition(position);
    }
}
