/*
 * Bridges a channel callback into an RxJava stream: each Channel passed to run is pushed straight
 * into the emitter of the subscription that ChannelSource created it for.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class ChannelEmitterCallback implements ParamRunnable<Channel> {

    public final ChannelSource source;
    public final ObservableEmitter emitter;

    public ChannelEmitterCallback(ChannelSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void run(Channel channel) {
        emitter.onNext(channel);
    }
}
