/*
 * Decides whether a category can be drawn from its images, and configures the holder either way,
 * so filtering with it has side effects on the view.
 */
package videoactivity.rx.adapter;

import android.os.Build;
import android.text.TextUtils;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.view.adapter.CategoryAdapter;

import io.reactivex.functions.Predicate;

public class CategoryImageValidityPredicate implements Predicate<ShoppingCategory> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryImageValidityPredicate(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean test(ShoppingCategory shoppingCategory) {
        // To pass, image and focus image must be non-empty and start with "http" (https also
        // matches), both MD5 values must be non-empty, and SDK must be 16 or later. isEmpty runs
        // before startsWith, so a null string fails without throwing.
        if (TextUtils.isEmpty(shoppingCategory.getImage())
                || !shoppingCategory.getImage().startsWith("http")
                || TextUtils.isEmpty(shoppingCategory.getImageMD5())
                || TextUtils.isEmpty(shoppingCategory.getFocusImage())
                || !shoppingCategory.getFocusImage().startsWith("http")
                || TextUtils.isEmpty(shoppingCategory.getFocusImageMD5())
                || Build.VERSION.SDK_INT < 16) {
            // The fallback shows the name as text, and an empty name leaves the old text. Example:
            // valid images with an empty focusImageMD5 end up here and return false.
            if (!TextUtils.isEmpty(shoppingCategory.getName())) {
                holder.categoryTv.setText(shoppingCategory.getName());
            }
            CategoryAdapter.CategoryViewHolder.setFocusImageEnabled(holder, false);
            return false;
        }
        // image ok now
        CategoryAdapter.CategoryViewHolder.setFocusImageEnabled(holder, true);
        return true;
    }
}
