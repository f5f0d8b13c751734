/*
 * Streams the current source index, where -1 means no source is chosen and is not emitted. Any
 * other value is sent at once, and the emitter joins sourceIdEmitters for later updates.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SourceIndexEmitter implements ObservableOnSubscribe<Integer> {
    public final ChannelListViewModel viewModel;

    public SourceIndexEmitter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        if (viewModel.curSourceIndex != -1 && !emitter.isDisposed())
            emitter.onNext(viewModel.curSourceIndex);
        viewModel.sourceIdEmitters.add(emitter);
    }
}
