/*
 * Function that drops its Boolean input and returns the category adapter's focus observable, for
 * use with flatMap. After this step, the stream carries that adapter's Boolean focus results.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryCheckFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final MultiCategoryFragment fragment;

    public MultiCategoryCheckFunction(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) {
        return MultiCategoryFragment.getCategoryAdapter(fragment).observeFocus();
    }
}
