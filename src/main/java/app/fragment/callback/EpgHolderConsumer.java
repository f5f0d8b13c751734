/*
 * Receives an EPG view holder from an Rx stream and passes it to the fragment's EPG adapter for
 * selection. The adapter is looked up fresh on every call.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.EpgAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class EpgHolderConsumer implements Consumer<EpgAdapter.EpgViewHolder> {

    public final SingleCategoryFragment fragment;

    public EpgHolderConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(EpgAdapter.EpgViewHolder holder) {
        SingleCategoryFragment.getEpgAdapter(fragment).selectHolder(holder);
    }
}
