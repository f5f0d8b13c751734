/*
 * Observable source that fetches EpgBeans through the repository's fetchEpgBeansFor. For a result
 * with at least one epg, it stores the beans in the epg cache and through cacheEpgBeansFor, then
 * emits them. A null or empty result instead emits a new empty EpgBeans, so unless the subscriber
 * disposed, one item always precedes completion.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class EpgBeansRemoteSubscribe implements ObservableOnSubscribe<EpgBeans> {
    public final EpgRepository repository;
    public final String epgId;
    public final String type;

    public EpgBeansRemoteSubscribe(EpgRepository repository, String epgId, String type) {
        this.repository = repository;
        this.epgId = epgId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<EpgBeans> emitter) {
        EpgBeans beans = EpgRepository.fetchEpgBeansFor(repository, epgId, type);
        if (beans != null && beans.getEpgs().size() > 0) {
            // Both caches are updated before emission, so a reader that queries the epg cache
            // right after receiving the beans finds them.
            EpgRepository.getEpgCache(repository).put(EpgRepository.buildEpgKeyFor(repository, epgId, type), beans);
            EpgRepository.cacheEpgBeansFor(repository, beans);
            if (!emitter.isDisposed()) {
                emitter.onNext(beans);
            }
        } else {
            // emit an empty result so that subscribers still get a value
            if (!emitter.isDisposed()) {
                emitter.onNext(new EpgBeans());
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
