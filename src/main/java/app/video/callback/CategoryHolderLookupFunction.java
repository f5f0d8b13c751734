/*
 * Maps an adapter position of the primary category list to its CategoryViewHolder, as the map step
 * of the chain built in ChannelIndexesConsumer. When that position has no bound holder it falls
 * back to the holder at layout position 0.
 */
package app.video.callback;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class CategoryHolderLookupFunction implements Function<Integer, CategoryAdapter.CategoryViewHolder> {
    public final ChannelIndexesConsumer parent;

    public CategoryHolderLookupFunction(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder apply(Integer integer) {
        CategoryAdapter.CategoryViewHolder viewHolder =
                (CategoryAdapter.CategoryViewHolder) parent.activity.primaryCategoryView.findViewHolderForAdapterPosition(integer);
        // A null means the position is not laid out yet. If the fallback is null too, RxJava's map
        // turns the null into an error.
        if (viewHolder == null) {
            Log.e("CategoryViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            viewHolder =
                    (CategoryAdapter.CategoryViewHolder) parent.activity.primaryCategoryView.findViewHolderForLayoutPosition(0);
        }
        return viewHolder;
    }
}
