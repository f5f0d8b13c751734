/*
 * Emits the channel after or before the current one, as chosen by isNext, once a subscriber
 * arrives. The lookup runs at subscribe time, not at construction.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class NextOrPrevChannelEmitter implements ObservableOnSubscribe<Channel> {
    public final NextOrPrevChannelFunction parent;
    public final Boolean isNext;

    public NextOrPrevChannelEmitter(NextOrPrevChannelFunction parent, Boolean isNext) {
        this.parent = parent;
        this.isNext = isNext;
    }

    @Override
    public void subscribe(ObservableEmitter<Channel> emitter) {
        Channel channel = parent.viewModel.getNextOrPrevChannel(isNext);
        // When there is no neighbouring channel, nothing is emitted and no completion is
        // signalled.
        if (channel == null) return;
        if (!emitter.isDisposed())
            emitter.onNext(channel);
    }
}
