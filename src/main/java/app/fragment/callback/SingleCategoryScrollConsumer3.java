/*
 * When triggered, scrolls the fragment's EPG list to the position fixed at construction;
 * scrollToPosition jumps without animation, and the row may still be unbound right after the call.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryScrollConsumer3 implements Consumer<Boolean> {
    public final SingleCategoryFragment fragment;
    public final int position;
    public SingleCategoryScrollConsumer3(SingleCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Boolean aBoolean) {
        fragment.epgListView.scrollToPosition(position);
    }
}
