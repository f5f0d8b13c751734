/*
 * Filter that lets an event through only while the fragment reports its first load. The Boolean
 * value itself plays no part.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Predicate;

public class SingleCategoryVisibilityPredicate implements Predicate<Boolean> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryVisibilityPredicate(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        return fragment.isFirstLoad();
    }
}
