/*
 * Stores the latest check result on the fragment. Then, if a result callback is set, it reports
 * the OR of that check result and the fragment's stored index result.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryResultConsumer implements Consumer<Boolean> {

    public final MultiCategoryFragment fragment;

    public MultiCategoryResultConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean b) {
        MultiCategoryFragment.setCheckResult(fragment, b);
        if (MultiCategoryFragment.getResultCallback(fragment) != null) {
            // For example, check false with index true reports true, and only both false reports
            // false. With no callback, nothing is reported, but the check result is still stored.
            MultiCategoryFragment.getResultCallback(fragment).run(MultiCategoryFragment.getCheckResult(fragment) || MultiCategoryFragment.getIndexResult(fragment));
        }
    }
}
