/*
 * Emits the category's main image file from the repository's MD5-keyed cache when present.
 * Otherwise it calls cacheLayerFile with the image URL, and it completes empty when both give
 * null.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class ShoppingImageEmitter implements ObservableOnSubscribe<File> {
    public final ShoppingImageMapper mapper;
    public final ShoppingCategory category;

    public ShoppingImageEmitter(ShoppingImageMapper shoppingImageLoader, ShoppingCategory category) {
        this.mapper = shoppingImageLoader;
        this.category = category;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File file = mapper.repository.getCachedFile("shopping_category_image",
                category.getImageMD5());
        // If the emitter is already disposed here, control goes on to cacheLayerFile instead of
        // returning.
        if (file != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(file);
                emitter.onComplete();
                return;
            }
        }

        file = mapper.repository.cacheLayerFile("shopping_category_image",
                category.getImage(),
                category.getImageMD5());
        if (file != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(file);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
