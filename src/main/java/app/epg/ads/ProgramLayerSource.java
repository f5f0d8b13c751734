/*
 * Fetches the layer list from the program layer address in LiveConfig and makes it the
 * repository's current list. It then emits the list and caches it with the program layer version.
 * It is the last fallback in fetchShoppingLayers.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

/**
 * 节目单 layer 数据源
 */
public class ProgramLayerSource implements ObservableOnSubscribe<ShoppingLayerBeans> {

    private final ShoppingRepositoryImpl repository;
    private final LiveConfig config;

    public ProgramLayerSource(ShoppingRepositoryImpl repository, LiveConfig config) {
        this.repository = repository;
        this.config = config;
    }

    @Override
    public void subscribe(ObservableEmitter<ShoppingLayerBeans> emitter) throws IOException {
        ShoppingLayerBeans layerBeans = repository.fetchLayerBeans(config.getProgramLayer());
        // The list is stored before the null check, so a fetch that returns null also clears the
        // repository's current list.
        repository.setLayerBeans(layerBeans);
        // 获取到数据，且不为空
        if (layerBeans != null) {
            if (!emitter.isDisposed())
                emitter.onNext(repository.getLayerBeans());
            // Caching happens after the emit, and also when the subscriber has disposed.
            repository.saveLayerBeans(repository.getLayerBeans(), config.getProgramLayerVersion());
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
