/*
 * Stores the emitted Boolean as the fragment's channel loading flag, then runs the focus callback,
 * if set, with true when either category loading check reports loading and false otherwise.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryReadyConsumer implements Consumer<Boolean> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryReadyConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) {
        MultiCategoryFragment.setChannelLoading(fragment, aBoolean);
        if (MultiCategoryFragment.getFocusCallback(fragment) != null) MultiCategoryFragment.getFocusCallback(fragment).run(MultiCategoryFragment.isCategoryLoadingOf(fragment) || MultiCategoryFragment.isCategoryLoadingState(fragment));
    }
}
