/*
 * Success handler of requestAdType: stores the result on the repository and delivers it, followed
 * by completion, to every emitter waiting in getType. It clears the in-flight flag last, so a
 * later request can start.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.functions.Consumer;

public class AdTypeResultConsumer implements Consumer<AdTypeResult> {
    public final AdRepository repository;

    public AdTypeResultConsumer(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(AdTypeResult adTypeResult) {
        AdRepository.setAdResult(repository, adTypeResult);
        AdRepository.getEmitters(repository).onNext(AdRepository.getAdResult(repository));
        AdRepository.getEmitters(repository).onComplete();
        AdRepository.getRequesting(repository).set(false);
    }
}
