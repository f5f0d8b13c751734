/*
 * Observable source that reads EpgBeans for an epg id and type through the repository's
 * readEpgBeansFor. When the result has at least one epg, it puts the beans into the epg cache
 * before emitting them. Null or empty results are neither cached nor emitted, and the source
 * completes in either case.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class EpgBeansCacheSubscribe implements ObservableOnSubscribe<EpgBeans> {
    public final EpgRepository repository;
    public final String epgId;
    public final String type;

    public EpgBeansCacheSubscribe(EpgRepository repository, String epgId, String type) {
        this.repository = repository;
        this.epgId = epgId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<EpgBeans> emitter) {
        EpgBeans beans = EpgRepository.readEpgBeansFor(repository, epgId, type);
        // A non-null beans must also have a non-null epg list here, or size() throws.
        if (beans != null && beans.getEpgs().size() > 0) {
            EpgRepository.getEpgCache(repository).put(EpgRepository.buildEpgKeyFor(repository, epgId, type), beans);
            if (!emitter.isDisposed()) {
                emitter.onNext(beans);
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
