/*
 * Puts a loaded drawable on the category holder's text view as its background and clears the text,
 * so only the image shows in place of the category name.
 */
package videoactivity.rx.adapter;

import android.graphics.drawable.Drawable;

import com.teldefen.newlive.view.adapter.CategoryAdapter;

import io.reactivex.functions.Consumer;

public class CategoryBackgroundUpdater implements Consumer<Drawable> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryBackgroundUpdater(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Drawable drawable) {
        holder.categoryTv.setBackground(drawable);
        holder.categoryTv.setText("");
    }
}
