/*
 * Maps a ShoppingCategory to an observable of its downloaded icon File, fetched through the
 * ShoppingRepository given at construction.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import app.live.repository.ShoppingRepository;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class ShoppingCategoryIconFetcher implements Function<ShoppingCategory, ObservableSource<File>> {
	public final ShoppingLayerViewModel shoppingLayerViewModel;
	public final ShoppingRepository shoppingSource;

	public ShoppingCategoryIconFetcher(ShoppingLayerViewModel shoppingLayerViewModel, ShoppingRepository shoppingSource) {
		this.shoppingLayerViewModel = shoppingLayerViewModel;
		this.shoppingSource = shoppingSource;
	}

	@Override
	public ObservableSource<File> apply(ShoppingCategory shoppingCategory) {
		// The repository's observable is returned as is; downstream, ShoppingIconDrawableMapper or
		// ShoppingIconFileDecoder can turn the File into a Drawable.
		return shoppingSource.downloadCategoryIcon(shoppingCategory);
	}
}
