/*
 * Observable source that looks up EpgBeans in the repository's epg cache under the key built from
 * the epg id and type. On a hit it emits the beans.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CachedEpgReader implements ObservableOnSubscribe<EpgBeans> {
    public final EpgRepository repository;
    public final String epgId;
    public final String type;

    public CachedEpgReader(EpgRepository repository, String epgId, String type) {
        this.repository = repository;
        this.epgId = epgId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<EpgBeans> emitter) {
        EpgBeans beans = EpgRepository.getEpgCache(repository)
                .get(EpgRepository.buildEpgKeyFor(repository, epgId, type));
        if (beans != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(beans);
            }
        }
        // Completes on a miss as well, so an empty result lets a following concat source supply
        // the data.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
