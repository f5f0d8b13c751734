/*
 * Maps to the layer with the given name, using the binary search in
 * ShoppingRepositoryImpl.findLayerByName.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

import io.reactivex.functions.Function;

/**
 * 查找 layer
 */
public class LayerLookup implements Function<ShoppingLayerBeans, ShoppingLayerBean> {

    private final ShoppingRepositoryImpl repository;
    private final String layerName;

    public LayerLookup(ShoppingRepositoryImpl repository, String layerName) {
        this.repository = repository;
        this.layerName = layerName;
    }

    @Override
    public ShoppingLayerBean apply(ShoppingLayerBeans layerBeans) {
        // The search runs over the list the repository holds at the moment apply runs. That list
        // must already be set and sorted by layer name.
        ShoppingLayerBeans localBeans = repository.getLayerBeans();
        return repository.findLayerByName(localBeans.getDatas(), layerName);
    }
}
