/*
 * Behaves like CachedEpgReader: it reads EpgBeans from the repository's epg cache by the key built
 * from the epg id and type, emits them if present, and completes either way.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CachedEpgSubscribe implements ObservableOnSubscribe<EpgBeans> {
    public final EpgRepository repository;
    public final String epgId;
    public final String type;

    public CachedEpgSubscribe(EpgRepository repository, String epgId, String type) {
        this.repository = repository;
        this.epgId = epgId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<EpgBeans> emitter) {
        EpgBeans beans = EpgRepository.getEpgCache(repository)
                .get(EpgRepository.buildEpgKeyFor(repository, epgId, type));
        // A miss emits nothing, so in a concat chain the next source supplies the data.
        if (beans != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(beans);
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
