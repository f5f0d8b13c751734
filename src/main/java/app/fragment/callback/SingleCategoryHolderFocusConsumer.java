package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import b.o.a.J;
import io.reactivex.functions.Consumer;

/**
 * Moves focus to the row view of the given holder.
 */
public class SingleCategoryHolderFocusConsumer implements Consumer<J.x> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryHolderFocusConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(J.x holder) {
        holder.itemView.requestFocus();
    }
}
