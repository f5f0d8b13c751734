/*
 * Emits the category's focus image file, preferring the repository's cached copy for its MD5.
 * Otherwise it calls cacheLayerFile with the image URL, and it completes without a value when both
 * give null.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class ShoppingFocusImageEmitter implements ObservableOnSubscribe<File> {
    public final ShoppingFocusImageMapper mapper;
    public final ShoppingCategory category;

    public ShoppingFocusImageEmitter(ShoppingFocusImageMapper shoppingFocusImageLoader, ShoppingCategory category) {
        this.mapper = shoppingFocusImageLoader;
        this.category = category;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File cacheFile = mapper.repository.getCachedFile("shopping_category_focus_image",
                category.getFocusImageMD5());

        // If a cached file exists but the emitter is already disposed, control falls through to
        // cacheLayerFile below.
        if (cacheFile != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(cacheFile);
                emitter.onComplete();
                return;
            }
        }
        cacheFile = mapper.repository.cacheLayerFile("shopping_category_focus_image",
                category.getFocusImage(),
                category.getFocusImageMD5());
        if (cacheFile != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(cacheFile);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
