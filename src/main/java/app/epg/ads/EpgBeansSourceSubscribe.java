/*
 * Observable source that fetches EpgBeans through fetchEpgBeansFor and emits any non-null result,
 * even one with no epgs, without writing to a cache. A null result emits nothing, and completion
 * follows either way.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class EpgBeansSourceSubscribe implements ObservableOnSubscribe<EpgBeans> {
    public final EpgRepository repository;
    public final String epgId;
    public final String type;

    public EpgBeansSourceSubscribe(EpgRepository repository, String epgId, String type) {
        this.repository = repository;
        this.epgId = epgId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<EpgBeans> emitter) {
        EpgBeans beans = EpgRepository.fetchEpgBeansFor(repository, epgId, type);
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
