package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShoppingLayerSource implements ObservableOnSubscribe<ShoppingLayerBeans> {
    public final ShoppingRepository repository;

    public ShoppingLayerSource(ShoppingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<ShoppingLayerBeans> emitter) {
        if (ShoppingRepository.getLayerBeans(repository) != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(ShoppingRepository.getLayerBeans(repository));
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
