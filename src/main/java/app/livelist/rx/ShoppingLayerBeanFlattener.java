/*
 * flatMap step that uses the repository's findLayerBean to find, within a set of shopping layer
 * beans, the bean for a category key.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.live.repository.ShoppingRepository;

public class ShoppingLayerBeanFlattener
        implements Function<ShoppingLayerBeans, ObservableSource<ShoppingLayerBean>> {
    public final ShoppingLayerViewModel viewModel;
    public final ShoppingRepository loader;
    public final String categoryKey;

    public ShoppingLayerBeanFlattener(ShoppingLayerViewModel viewModel, ShoppingRepository loader,
            String categoryKey) {
        this.viewModel = viewModel;
        this.loader = loader;
        // The key is fixed at construction, so each category to look up needs its own instance,
        // while the beans vary with each emission.
        this.categoryKey = categoryKey;
    }

    @Override
    public ObservableSource<ShoppingLayerBean> apply(ShoppingLayerBeans layerBeans) {
        return loader.findLayerBean(layerBeans, categoryKey);
    }
}
