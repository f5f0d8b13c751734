/*
 * Function that ignores the recreated flag and switches to the channel adapter's focus stream, so
 * downstream receives the focus Booleans of the owning fragment's adapter.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SingleCategoryFlagFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final SingleCategoryFragment owner;

    public SingleCategoryFlagFunction(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean recreated) {
        return SingleCategoryFragment.getChannelAdapter(owner).observeFocus();
    }


}
