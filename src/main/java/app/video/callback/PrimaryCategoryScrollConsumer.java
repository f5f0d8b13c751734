/*
 * Side step of the primary-category chain in ChannelIndexesConsumer: scrolls the primary list to
 * the emitted index before the delayed holder lookup runs.
 */
package app.video.callback;

import io.reactivex.functions.Consumer;

public class PrimaryCategoryScrollConsumer implements Consumer<Integer> {
    public final ChannelIndexesConsumer parent;

    public PrimaryCategoryScrollConsumer(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Integer integer) {
        parent.activity.primaryCategoryView.scrollToPosition(integer);
    }
}
