/*
 * Pushes a serial number delivered by the authorization code into the waiting emitter, then
 * completes it. Because the emitter is completed, any later serial passed to this receiver is not
 * emitted.
 */
package app.epg.ads;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class SnReceiver implements ParamRunnable<String> {
    public final SnFetcher fetcher;
    public final ObservableEmitter emitter;

    public SnReceiver(SnFetcher snFetcher, ObservableEmitter<String> emitter) {
        this.fetcher = snFetcher;
        this.emitter = emitter;
    }

    @Override
    public void run(String sn) {
        if (!emitter.isDisposed()) {
            emitter.onNext(sn);
            emitter.onComplete();
        }
    }
}
