/*
 * Re-checks whether the current channel is in the collection and reports the result through the
 * collected notifier installed by CollectedStateEmitter.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Action;

public class CollectedCheckAction implements Action {
    public final ChannelListViewModel viewModel;

    public CollectedCheckAction(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Does nothing until a channel is set and a subscriber has installed the notifier.
        if (viewModel.curChannel != null && viewModel.collectedRunnable != null) {
            // Membership is decided by the channel number as the key in collectionChannelNumMap.
            if (viewModel.collectionChannelNumMap.containsKey(viewModel.curChannel.getNum())) {
                viewModel.collectedRunnable.run(true);
            } else {
                viewModel.collectedRunnable.run(false);
            }
        }
    }
}
