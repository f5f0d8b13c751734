/*
 * Function that ignores its Boolean input and switches to the channel adapter's position stream,
 * so downstream receives the adapter's reported positions for the owning fragment.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SingleCategoryIndexSupplier implements Function<Boolean, ObservableSource<Integer>> {

    public final SingleCategoryFragment owner;

    public SingleCategoryIndexSupplier(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<Integer> apply(Boolean aBoolean) {
        return SingleCategoryFragment.getChannelAdapter(owner).observePosition();
    }


}
