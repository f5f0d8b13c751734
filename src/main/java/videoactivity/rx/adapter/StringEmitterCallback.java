/*
 * Forwards each string passed to run into the emitter of the ChannelNameSource subscription that
 * installed it, as an onNext with no filtering.
 */
package videoactivity.rx.adapter;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class StringEmitterCallback implements ParamRunnable<String> {

    public final ChannelNameSource source;
    public final ObservableEmitter emitter;

    public StringEmitterCallback(ChannelNameSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void run(String s) {
        emitter.onNext(s);
    }
}
