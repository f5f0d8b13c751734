/*
 * Opens a Boolean stream fed through playNPChannelRunnable. Subscribing emits nothing at once and
 * only installs the notifier; a later subscription replaces it.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PlayNPEmitter implements ObservableOnSubscribe<Boolean> {
    public final ChannelListViewModel viewModel;

    public PlayNPEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        viewModel.playNPChannelRunnable = new PlayNPNotifier(this, emitter);
    }
}
