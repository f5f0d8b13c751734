/*
 * Rx consumer with the same behaviour as SingleCategoryScrollConsumer: it ignores its Boolean
 * value and scrolls the channel list to the given position.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryScrollConsumer2 implements Consumer<Boolean> {

    public final SingleCategoryFragment fragment;
    public final int position;

    public SingleCategoryScrollConsumer2(SingleCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Boolean b) {
        // The scroll is immediate and does not animate; selection and focus stay unchanged.
        fragment.channelListView.scrollToPosition(position);
    }
}
