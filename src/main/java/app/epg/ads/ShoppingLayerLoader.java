/*
 * Loads the shopping layer list stored for the config's programme layer version, keeps it in the
 * repository and emits it when found.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShoppingLayerLoader implements ObservableOnSubscribe<ShoppingLayerBeans> {
    public final ShoppingRepositoryImpl repository;
    public final LiveConfig liveConfig;

    public ShoppingLayerLoader(ShoppingRepositoryImpl repository, LiveConfig liveConfig) {
        this.repository = repository;
        this.liveConfig = liveConfig;
    }

    @Override
    public void subscribe(ObservableEmitter<ShoppingLayerBeans> emitter) {
        ShoppingLayerBeans shoppingLayerBeans = repository.loadCachedLayerBeans(liveConfig.getProgramLayerVersion());
        // Stored even when null, so a version with no cached data clears any list the repository
        // held before.
        repository.setLayerBeans(shoppingLayerBeans);
        if (shoppingLayerBeans != null) {
            // Emits the repository's held value, which is the one just set above.
            emitter.onNext(repository.getLayerBeans());
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
