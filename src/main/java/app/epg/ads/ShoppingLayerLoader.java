package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShoppingLayerLoader implements ObservableOnSubscribe<ShoppingLayerBeans> {
    public final ShoppingRepository repository;
    public final LiveConfig liveConfig;

    public ShoppingLayerLoader(ShoppingRepository repository, LiveConfig liveConfig) {
        this.repository = repository;
        this.liveConfig = liveConfig;
    }

    @Override
    public void subscribe(ObservableEmitter<ShoppingLayerBeans> emitter) {
        ShoppingLayerBeans shoppingLayerBeans = ShoppingRepository.getCachedLayerBeans(repository, liveConfig.getProgramLayerVersion());
        ShoppingRepository.setLayerBeans(repository, shoppingLayerBeans);
        if (shoppingLayerBeans != null) {
            emitter.onNext(ShoppingRepository.getLayerBeans(repository));
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
