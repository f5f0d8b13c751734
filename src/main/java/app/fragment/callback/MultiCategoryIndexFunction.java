/*
 * Function that drops its Boolean input and returns the category adapter's position observable.
 * After this step, the stream carries Integer positions from the adapter instead of Booleans.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryIndexFunction implements Function<Boolean, ObservableSource<Integer>> {

    public final MultiCategoryFragment fragment;

    public MultiCategoryIndexFunction(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Integer> apply(Boolean aBoolean) {
        return MultiCategoryFragment.getCategoryAdapter(fragment).observePosition();
    }
}
