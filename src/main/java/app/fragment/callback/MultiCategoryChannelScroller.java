/*
 * Consumer that, once the readiness signal arrives, scrolls the fragment's channel list to the
 * stored position; the Boolean value is ignored and scrollToPosition jumps without animating.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryChannelScroller implements Consumer<Boolean> {
    public final MultiCategoryFragment fragment;
    public final int position;

    public MultiCategoryChannelScroller(MultiCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Boolean ready) {
        fragment.channelListView.scrollToPosition(position);
    }
}
