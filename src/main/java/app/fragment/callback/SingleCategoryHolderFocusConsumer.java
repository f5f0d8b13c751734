/*
 * Requests focus on the root item view of each RecyclerView view holder the chain emits, so the
 * next D-pad input goes to that row.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.functions.Consumer;

public class SingleCategoryHolderFocusConsumer implements Consumer<RecyclerView.ViewHolder> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryHolderFocusConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(RecyclerView.ViewHolder holder) {
        holder.itemView.requestFocus();
    }
}
