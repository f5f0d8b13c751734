/*
 * Maps each incoming Boolean, whose value is ignored, to the focus stream of the adapter returned
 * by getEpgAdapter, which is looked up through the fragment's static accessor at call time.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CategoryFocusFunction implements Function<Boolean, ObservableSource<Boolean>> {
    public final SingleCategoryFragment fragment;

    public CategoryFocusFunction(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) {
        return SingleCategoryFragment.getEpgAdapter(fragment).observeFocus();
    }
}
