package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.live.repository.ShoppingRepository;

/**
 * flatMap step that forwards a category name to the shopping repository's fetchShoppingCategory.
 * This is the same call the id-based loader makes, so names and ids go through one repository
 * lookup.
 */
public class ShoppingCategoryByNameLoader implements Function<String, ObservableSource<ShoppingCategory>> {
    public final ShoppingLayerViewModel viewModel;
    public final ShoppingRepository loader;

    public ShoppingCategoryByNameLoader(ShoppingLayerViewModel viewModel, ShoppingRepository loader) {
        this.viewModel = viewModel;
        this.loader = loader;
    }

    @Override
    public ObservableSource<ShoppingCategory> apply(String name) {
        return loader.fetchShoppingCategory(name);
    }
}
