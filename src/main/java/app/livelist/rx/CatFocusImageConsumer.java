/*
 * Stores each Drawable it receives in the shopping layer view model's catFocusImage field, so
 * every new emission replaces the image held before.
 */
package app.livelist.rx;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.functions.Consumer;

public class CatFocusImageConsumer implements Consumer<Drawable> {
	public final ShoppingLayerViewModel shoppingLayerViewModel;

	public CatFocusImageConsumer(ShoppingLayerViewModel shoppingLayerViewModel) {
		this.shoppingLayerViewModel = shoppingLayerViewModel;
	}

	@Override
	public void accept(Drawable drawable) {
		shoppingLayerViewModel.catFocusImage = drawable;
	}
}
