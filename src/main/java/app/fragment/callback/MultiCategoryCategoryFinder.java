/*
 * Maps a readiness signal, whose Boolean value is ignored, to the category row holder at the
 * adapter position fixed at construction.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class MultiCategoryCategoryFinder implements Function<Boolean, CategoryAdapter.CategoryViewHolder> {
    public final MultiCategoryFragment fragment;
    public final int position;

    public MultiCategoryCategoryFinder(MultiCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder apply(Boolean ready) {
        CategoryAdapter.CategoryViewHolder holder;
        holder = (CategoryAdapter.CategoryViewHolder) fragment.categoryListView.findViewHolderForAdapterPosition(position);
        // A null holder means that row is not currently laid out; the code logs and falls back to
        // the first laid-out row, which is itself null when nothing is laid out.
        if (holder == null) {
            Log.e("setCategorySelectedIndex CategoryViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            holder = (CategoryAdapter.CategoryViewHolder) fragment.categoryListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }
}
