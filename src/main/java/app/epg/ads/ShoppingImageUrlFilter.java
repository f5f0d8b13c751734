/*
 * Passes a category only when its main image URL is non-empty and begins with http, which also
 * admits https, and an image MD5 is present for the cache lookup.
 */
package app.epg.ads;

import android.text.TextUtils;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import io.reactivex.functions.Predicate;

public class ShoppingImageUrlFilter implements Predicate<ShoppingCategory> {
    public final ShoppingRepositoryImpl repository;

    public ShoppingImageUrlFilter(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(ShoppingCategory shoppingCategory) {
        return !TextUtils.isEmpty(shoppingCategory.getImage()) &&
                shoppingCategory.getImage().startsWith("http") &&
                !TextUtils.isEmpty(shoppingCategory.getImageMD5());
    }
}
