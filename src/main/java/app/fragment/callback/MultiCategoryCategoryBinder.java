/*
 * RxJava consumer that takes a category view holder, such as one returned by the category finder,
 * and has the fragment's category adapter mark that holder as selected.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryCategoryBinder implements Consumer<CategoryAdapter.CategoryViewHolder> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryCategoryBinder(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(CategoryAdapter.CategoryViewHolder holder) {
        MultiCategoryFragment.getCategoryAdapter(fragment).selectHolder(holder);
    }
}
