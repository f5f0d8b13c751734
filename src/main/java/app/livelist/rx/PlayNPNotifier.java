/*
 * Forwards each Boolean passed to playNPChannelRunnable into the emitter captured by
 * PlayNPEmitter, dropping values after that subscriber has disposed.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PlayNPNotifier implements ParamRunnable<Boolean> {
    public final PlayNPEmitter parent;
    public final ObservableEmitter emitter;

    public PlayNPNotifier(PlayNPEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean s) {
        if (!emitter.isDisposed())
            emitter.onNext(s);
    }
}
