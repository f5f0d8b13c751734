/*
 * Exposes whether the current channel is collected. On subscribe it emits the state right away,
 * then registers a notifier for later updates.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CollectedStateEmitter implements ObservableOnSubscribe<Boolean> {
    public final ChannelListViewModel viewModel;

    public CollectedStateEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // With no current channel the state is reported as false; for example, a null curChannel
        // emits false.
        if (viewModel.curChannel != null && viewModel.collectionChannelNumMap.containsKey(viewModel.curChannel.getNum())) {
            if (!emitter.isDisposed())
                emitter.onNext(true);
        } else {
            if (!emitter.isDisposed())
                emitter.onNext(false);
        }
        // This overwrites the previous notifier, so only the most recent subscription keeps
        // receiving updates.
        viewModel.collectedRunnable = new CollectedNotifier(this, emitter);
    }
}
