/*
 * Does the same decoding as ShoppingIconDrawableMapper: the file's absolute path goes to
 * Drawable.createFromPath, and the result is returned as is.
 */
package app.livelist.rx;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.functions.Function;

import java.io.File;

public class ShoppingIconFileDecoder implements Function<File, Drawable> {
	public final ShoppingLayerViewModel shoppingLayerViewModel;

	public ShoppingIconFileDecoder(ShoppingLayerViewModel shoppingLayerViewModel) {
		this.shoppingLayerViewModel = shoppingLayerViewModel;
	}

	@Override
	public Drawable apply(File file) {
		return Drawable.createFromPath(file.getAbsolutePath());
	}
}
