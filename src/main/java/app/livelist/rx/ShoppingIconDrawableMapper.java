/*
 * Decodes a downloaded icon file into a Drawable by passing its absolute path to
 * Drawable.createFromPath; createFromPath returns null when the file cannot be decoded.
 */
package app.livelist.rx;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.functions.Function;

import java.io.File;

public class ShoppingIconDrawableMapper implements Function<File, Drawable> {
	public final ShoppingLayerViewModel shoppingLayerViewModel;

	public ShoppingIconDrawableMapper(ShoppingLayerViewModel shoppingLayerViewModel) {
		this.shoppingLayerViewModel = shoppingLayerViewModel;
	}

	@Override
	public Drawable apply(File file) {
		return Drawable.createFromPath(file.getAbsolutePath());
	}
}
