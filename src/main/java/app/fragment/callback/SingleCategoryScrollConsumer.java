/*
 * Rx consumer that ignores its Boolean value and scrolls the channel list to the given position.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryScrollConsumer implements Consumer<Boolean> {

    public final SingleCategoryFragment fragment;
    public final int position;

    public SingleCategoryScrollConsumer(SingleCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Boolean b) {
        // scrollToPosition jumps without animation and only brings the row into view; it neither
        // selects nor focuses it.
        fragment.channelListView.scrollToPosition(position);
    }
}
