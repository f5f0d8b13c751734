/*
 * Streams the play url. A subscriber first receives the current url if one is set, then a notifier
 * is installed so later urls reach the same emitter.
 */
package app.livelist.rx;

import android.text.TextUtils;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PlayUrlEmitter implements ObservableOnSubscribe<String> {
    public final ChannelListViewModel viewModel;

    public PlayUrlEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // TextUtils.isEmpty treats both null and an empty string as unset, so neither is emitted.
        if (!TextUtils.isEmpty(viewModel.curPlayUrl) && !emitter.isDisposed())
            emitter.onNext(viewModel.curPlayUrl);
        viewModel.playUrlRunnable = new PlayUrlNotifier(this, emitter);
    }
}
