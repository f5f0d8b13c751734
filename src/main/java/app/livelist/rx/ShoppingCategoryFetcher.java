/*
 * Maps a channel number to the ShoppingCategory observable from the ShoppingRepository given at
 * construction; the same repository serves every call.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import app.live.repository.ShoppingRepository;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ShoppingCategoryFetcher implements Function<String, ObservableSource<ShoppingCategory>> {
	public final ShoppingLayerViewModel shoppingLayerViewModel;
	public final ShoppingRepository shoppingSource;

	public ShoppingCategoryFetcher(ShoppingLayerViewModel shoppingLayerViewModel, ShoppingRepository shoppingSource) {
		this.shoppingLayerViewModel = shoppingLayerViewModel;
		this.shoppingSource = shoppingSource;
	}

	@Override
	public ObservableSource<ShoppingCategory> apply(String channelNum) {
		// The repository's observable is returned unchanged, with no threading or error handling
		// added, so those rules come from the repository.
		return shoppingSource.fetchShoppingCategory(channelNum);
	}
}
