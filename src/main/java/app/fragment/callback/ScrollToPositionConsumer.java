/*
 * Each time a Boolean arrives, scrolls the category list to the position captured at construction;
 * the Boolean's value is ignored.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class ScrollToPositionConsumer implements Consumer<Boolean> {
    public final MultiCategoryFragment fragment;
    public final int position;

    public ScrollToPositionConsumer(MultiCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Boolean aBoolean) {
        fragment.categoryListView.scrollToPosition(position);
    }
}
