/*
 * Supplies the drawable stream for a category holder. The incoming ShoppingCategory is not read;
 * every call asks the static CategoryAdapter.shoppingViewModel for getCatImageDrawable(), so the
 * result does not depend on which category arrives.
 */
package videoactivity.rx.adapter;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.view.adapter.CategoryAdapter;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CategoryImageDrawableLoader implements Function<ShoppingCategory, ObservableSource<Drawable>> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryImageDrawableLoader(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public ObservableSource<Drawable> apply(ShoppingCategory shoppingCategory) {
        return CategoryAdapter.shoppingViewModel.getCatImageDrawable();
    }
}
