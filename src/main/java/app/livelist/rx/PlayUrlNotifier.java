/*
 * Pushes each new play url given to playUrlRunnable into the emitter captured by PlayUrlEmitter,
 * and skips it once that subscriber has disposed.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PlayUrlNotifier implements ParamRunnable<String> {
    public final PlayUrlEmitter parent;
    public final ObservableEmitter emitter;

    public PlayUrlNotifier(PlayUrlEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(String s) {
        if (!emitter.isDisposed())
            emitter.onNext(s);
    }
}
