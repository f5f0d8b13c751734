/*
 * Function that turns a loaded live config into the stream of shopping layer beans fetched by the
 * repository's fetchShoppingLayers. The config is passed through unchanged, so the repository
 * decides which layers it describes.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.live.repository.ShoppingRepository;

public class ShoppingLayerBeansLoader implements Function<LiveConfig, Observable<ShoppingLayerBeans>> {
    public final ShoppingLayerViewModel viewModel;
    public final ShoppingRepository loader;

    public ShoppingLayerBeansLoader(ShoppingLayerViewModel viewModel, ShoppingRepository loader) {
        this.viewModel = viewModel;
        this.loader = loader;
    }

    @Override
    public Observable<ShoppingLayerBeans> apply(LiveConfig liveConfig) {
        return loader.fetchShoppingLayers(liveConfig);
    }
}
