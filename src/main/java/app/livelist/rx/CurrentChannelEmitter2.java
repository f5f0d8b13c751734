/*
 * Streams the current channel. A new subscriber gets the present channel at once if one is set,
 * and its emitter is added to channelEmitters for later pushes.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CurrentChannelEmitter2 implements ObservableOnSubscribe<Channel> {
    public final ChannelListViewModel viewModel;

    public CurrentChannelEmitter2(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Channel> emitter) {
        if (viewModel.curChannel != null && !emitter.isDisposed())
            emitter.onNext(viewModel.curChannel);
        // Emitters are added rather than replaced, so several subscribers can be registered at the
        // same time.
        viewModel.channelEmitters.add(emitter);
    }
}
