/*
 * Publishes the view model's auto-boot flag as an observable. Each subscription first emits the
 * current value, then installs a notifier that the view model can call to push later changes.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AutoBootEmitter implements ObservableOnSubscribe<Boolean> {
    public final ChannelListViewModel viewModel;

    public AutoBootEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        if (!emitter.isDisposed())
            emitter.onNext(viewModel.autoBoot);
        // This replaces any earlier notifier, so only the latest subscriber's emitter receives
        // changes pushed afterwards.
        viewModel.autoBootChangeRunnable = new AutoBootNotifier(this, emitter);
    }
}
