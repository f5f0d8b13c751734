/*
 * Error handler of requestAdType: logs the throwable and resets the repository's in-flight flag,
 * so the next getType subscription can start a new request.
 */
package app.epg.ads;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ErrorLogConsumer implements Consumer<Throwable> {
    public final AdRepository repository;

    public ErrorLogConsumer(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
        AdRepository.getRequesting(repository).set(false);
    }
}
