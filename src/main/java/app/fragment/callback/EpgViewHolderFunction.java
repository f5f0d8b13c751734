/*
 * Maps a trigger value to the EPG list row at a fixed adapter position, so a reactive chain can
 * work on that row; the incoming Boolean is ignored.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.EpgAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class EpgViewHolderFunction implements Function<Boolean, EpgAdapter.EpgViewHolder> {
    public final SingleCategoryFragment fragment;
    public final int position;
    public EpgViewHolderFunction(SingleCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public EpgAdapter.EpgViewHolder apply(Boolean aBoolean) {
        EpgAdapter.EpgViewHolder holder = (EpgAdapter.EpgViewHolder) fragment.epgListView.findViewHolderForAdapterPosition(position);
        // The adapter lookup gives null while that row is not bound; the fallback takes the row at
        // layout position 0, which can itself be null.
        if (holder == null){
            Log.e("EpgViewHolder findViewHolderForAdapterPosition return null, try findViewHolderForLayoutPosition(0)!!!!");
            holder = (EpgAdapter.EpgViewHolder) fragment.epgListView.findViewHolderForLayoutPosition(0);
        }
        return holder;
    }
}
