/*
 * flatMap step that asks the shopping repository to download the file for a shopping layer bean.
 * Each layer bean becomes a stream of the downloaded files, which later steps in the chain
 * receive.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

import app.live.repository.ShoppingRepository;

public class ShoppingLayerIconLoader implements Function<ShoppingLayerBean, ObservableSource<File>> {
    public final ShoppingLayerViewModel viewModel;
    public final ShoppingRepository loader;

    public ShoppingLayerIconLoader(ShoppingLayerViewModel viewModel, ShoppingRepository loader) {
        this.viewModel = viewModel;
        this.loader = loader;
    }

    @Override
    public ObservableSource<File> apply(ShoppingLayerBean shoppingLayerBean) {
        return loader.downloadLayerFile(shoppingLayerBean);
    }
}
