/*
 * Maps a readiness signal to the holder of the channel adapter's selected row, reading the
 * selected position when apply runs rather than at construction.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class SingleCategoryChannelFinder implements Function<Boolean, androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryChannelFinder(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder apply(Boolean ready) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
        int selectedPosition = SingleCategoryFragment.getChannelAdapter(fragment).getSelectedPosition();
        holder = fragment.channelListView.findViewHolderForAdapterPosition(selectedPosition);
        // A null holder means the selected row is not laid out; logging and then trying the first
        // laid-out row still yields a holder when any row is visible.
        if (holder == null) {
            Log.e("channelListView findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            holder = fragment.channelListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }
}
