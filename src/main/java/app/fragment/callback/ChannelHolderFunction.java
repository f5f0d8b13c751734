/*
 * Maps a Boolean signal to the channel list's view holder for the channel adapter's selected
 * position. When that holder is not bound, it falls back to the holder for item 0 so that focus
 * can still land somewhere.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class ChannelHolderFunction implements Function<Boolean, androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    public final MultiCategoryFragment owner;

    public ChannelHolderFunction(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder apply(Boolean recreate) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
        int position = MultiCategoryFragment.getChannelAdapter(owner).getSelectedPosition();
        holder = owner.channelListView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            Log.e("requestSelectedChannelFocus channelListView findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            // This can still return null if item 0 is not laid out, for example after the list has
            // scrolled away from the top or when it has no items.
            holder = owner.channelListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }
}
