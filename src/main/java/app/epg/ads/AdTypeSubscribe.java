/*
 * Source that getType uses while no result is stored: it adds the subscriber's emitter to the
 * repository's shared set and then triggers the request.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AdTypeSubscribe implements ObservableOnSubscribe<AdTypeResult> {
    public final AdRepository repository;
    public final String url;

    public AdTypeSubscribe(AdRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<AdTypeResult> emitter) {
        // Registered before triggering, so if a request is already running and triggerRequest
        // returns at once, this emitter still receives its result.
        AdRepository.getEmitters(repository).add(emitter);
        AdRepository.triggerRequest(repository, url);
    }
}
