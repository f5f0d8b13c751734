/*
 * Toggles whether the current channel is in the collection. The Boolean value is not consulted, so
 * every emission flips the state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class CollectionToggleConsumer implements Consumer<Boolean> {
    public final ChannelListViewModel viewModel;

    public CollectionToggleConsumer(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Boolean enable) {
        // With no current channel there is nothing to toggle, so the emission is dropped.
        if (viewModel.curChannel == null) return;
        String channelNum = viewModel.curChannel.getNum();
        // Membership is decided only by the number map, so that map must stay in step with the
        // collection list for the toggle to go the right way.
        if (viewModel.collectionChannelNumMap.containsKey(channelNum)) {
            viewModel.removeCollectionChannel(channelNum);
        } else {
            viewModel.addCollectionChannel(channelNum);
        }
    }
}
