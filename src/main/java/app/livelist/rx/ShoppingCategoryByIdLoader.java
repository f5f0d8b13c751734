/*
 * flatMap step that forwards an id string to the shopping repository's fetchShoppingCategory. The
 * result is a stream of the matching shopping category. The view model field is held alongside the
 * repository but is not used in this lookup.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.live.repository.ShoppingRepository;

public class ShoppingCategoryByIdLoader implements Function<String, ObservableSource<ShoppingCategory>> {
    public final ShoppingLayerViewModel viewModel;
    public final ShoppingRepository loader;

    public ShoppingCategoryByIdLoader(ShoppingLayerViewModel viewModel, ShoppingRepository loader) {
        this.viewModel = viewModel;
        this.loader = loader;
    }

    @Override
    public ObservableSource<ShoppingCategory> apply(String s) {
        return loader.fetchShoppingCategory(s);
    }
}
