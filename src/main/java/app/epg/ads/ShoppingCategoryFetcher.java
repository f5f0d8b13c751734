/*
 * Fetches the shopping category description from a URL. fetchShoppingCategory maps its prepared
 * URL through this on the io scheduler.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.functions.Function;

import java.io.IOException;

/**
 * 购物类别获取
 */
public class ShoppingCategoryFetcher implements Function<String, ShoppingCategory> {

    private final ShoppingRepositoryImpl repository;

    public ShoppingCategoryFetcher(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ShoppingCategory apply(String url) throws IOException {
        ShoppingCategory category = HttpUtils.get().url(url).build().get(ShoppingCategory.class);
        // 如果获取到 null的话，就返回一个空的对象
        if (category == null) {
            // The empty object is not stored in the repository, so the next fetchShoppingCategory
            // call asks the server again. A real result is stored and served from then on.
            category = new ShoppingCategory();
        } else {
            repository.setCategory(category);
        }
        return category;
    }
}
