/*
 * Final step for page events that MultiCategoryIndexPredicate lets through. It clears the input
 * block before selecting the page, so the next event is selected directly again.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryPageConsumer implements Consumer<Integer> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryPageConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer index) {
        fragment.inputBlocked = false;
        fragment.selectCategoryOf(index);
    }
}
