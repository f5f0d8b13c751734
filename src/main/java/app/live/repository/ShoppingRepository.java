/*
 * Declares shopping data access for a live config: fetching the layer list, finding the layer for
 * a channel number, fetching a category from a URL, and downloading category files, category icons
 * and layer files.
 */
package app.live.repository;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.Observable;

import java.io.File;

public interface ShoppingRepository {
    Observable<ShoppingLayerBeans> fetchShoppingLayers(LiveConfig liveConfig);
    /**
     * The layer is found by channel number within the given layer list.
     */
    Observable<ShoppingLayerBean> findLayerBean(ShoppingLayerBeans beans, String channelNum);
    Observable<ShoppingCategory> fetchShoppingCategory(String url);
    Observable<File> downloadCategoryFile(ShoppingCategory category);
    Observable<File> downloadCategoryIcon(ShoppingCategory category);
    Observable<File> downloadLayerFile(ShoppingLayerBean bean);

}
