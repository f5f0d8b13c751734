/*
 * Keeps a category only when its focus image URL is non-empty and starts with http, which also
 * admits https, and a focus image MD5 is given.
 */
package app.epg.ads;

import android.text.TextUtils;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import io.reactivex.functions.Predicate;

public class ShoppingFocusUrlFilter implements Predicate<ShoppingCategory> {
    public final ShoppingRepositoryImpl repository;

    public ShoppingFocusUrlFilter(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(ShoppingCategory shoppingCategory) {
        return !TextUtils.isEmpty(shoppingCategory.getFocusImage()) &&
                shoppingCategory.getFocusImage().startsWith("http") &&
                !TextUtils.isEmpty(shoppingCategory.getFocusImageMD5());
    }
}
