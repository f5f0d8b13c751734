/*
 * Publishes the view model's isReverse flag. Each subscriber gets the current value immediately,
 * then a notifier is installed for later changes, replacing any earlier subscriber's notifier.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ReverseEmitter implements ObservableOnSubscribe<Boolean> {
    public final ChannelListViewModel viewModel;

    public ReverseEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        if (!emitter.isDisposed())
            emitter.onNext(viewModel.isReverse);
        viewModel.isReverseChangeRunnable = new ReverseNotifier(this, emitter);
    }
}
