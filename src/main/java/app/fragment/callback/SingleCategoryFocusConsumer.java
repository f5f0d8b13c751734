/*
 * Whenever an Integer arrives, moves focus to the row the EPG adapter reports as focused; the
 * Integer itself is not read.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.EpgAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryFocusConsumer implements Consumer<Integer> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryFocusConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer integer) {
        EpgAdapter.EpgViewHolder holder = (EpgAdapter.EpgViewHolder) SingleCategoryFragment.getEpgAdapter(fragment).getFocusedHolder();
        // With no focused row, nothing takes focus and only a warning is logged.
        if (holder != null)
            holder.itemView.requestFocus();
        else
            Log.w("EpgAdapter.EpgViewHolder is null");
    }
}
