/*
 * Maps a Boolean signal to the category list's view holder for the adapter's selected position.
 * When that holder is not bound, it falls back to the holder for item 0 so that a later focus
 * request still has a target.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class CategoryHolderFunction implements Function<Boolean, androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    public final MultiCategoryFragment owner;

    public CategoryHolderFunction(MultiCategoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder apply(Boolean recreate) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
        int position = MultiCategoryFragment.getCategoryAdapter(owner).getSelectedPosition();
        holder = owner.categoryListView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            Log.e("requestSelectedCategoryFocus categoryListView findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            // The result can still be null when item 0 is not laid out either, for example after
            // scrolling far down, or when the list is empty.
            holder = owner.categoryListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }

}
