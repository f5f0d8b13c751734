/*
 * When triggered, passes the fragment's category channel lists to the category adapter's
 * setCategoryList, reading them from the fragment at that moment instead of from the emitted
 * value.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryListRefresher implements Consumer<Boolean> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryListRefresher(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) {
        MultiCategoryFragment.getCategoryAdapter(fragment).setCategoryList(MultiCategoryFragment.getCategoryChannelLists(fragment));
    }
}
