/*
 * Final step of the primary-category chain in ChannelIndexesConsumer: passes the holder found by
 * CategoryHolderLookupFunction to the activity's category adapter, which marks it selected.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.view.adapter.CategoryAdapter;

import io.reactivex.functions.Consumer;

public class CategoryHolderSelectConsumer implements Consumer<CategoryAdapter.CategoryViewHolder> {
    public final ChannelIndexesConsumer parent;

    public CategoryHolderSelectConsumer(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(CategoryAdapter.CategoryViewHolder viewHolder) {
        VideoActivity.getCategoryAdapter(parent.activity).selectHolder(viewHolder);
    }
}
