/*
 * Consumer that stores each received drawable as the shopping layer view model's category image.
 * Every emission overwrites the previous one, so the last drawable delivered is the one kept.
 */
package app.livelist.rx;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import io.reactivex.functions.Consumer;

public class CategoryImageSetter implements Consumer<Drawable> {
    public final ShoppingLayerViewModel viewModel;

    public CategoryImageSetter(ShoppingLayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Drawable drawable) {
        viewModel.catImage = drawable;
    }
}
