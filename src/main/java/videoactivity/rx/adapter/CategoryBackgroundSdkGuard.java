/*
 * Sets a drawable as the category text view's background and clears its text, but only on SDK 16
 * and later, where View.setBackground(Drawable) exists; on older versions the view is left
 * untouched.
 */
package videoactivity.rx.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.teldefen.newlive.view.adapter.CategoryAdapter;

import io.reactivex.functions.Consumer;

public class CategoryBackgroundSdkGuard implements Consumer<Drawable> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryBackgroundSdkGuard(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Drawable drawable) {
        if (Build.VERSION.SDK_INT > 15) {
            holder.categoryTv.setBackground(drawable);
            holder.categoryTv.setText("");
        }
    }
}
