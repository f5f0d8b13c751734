/*
 * Emits the shopping layer list the repository currently holds in memory, and completes empty when
 * it holds none.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShoppingLayerSource implements ObservableOnSubscribe<ShoppingLayerBeans> {
    public final ShoppingRepositoryImpl repository;

    public ShoppingLayerSource(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<ShoppingLayerBeans> emitter) {
        if (repository.getLayerBeans() != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(repository.getLayerBeans());
            }
        }
        // Completion happens in both cases, so a source concatenated after this one can run after
        // an empty result.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
