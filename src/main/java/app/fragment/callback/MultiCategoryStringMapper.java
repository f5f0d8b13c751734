/*
 * Flat-map step that ignores the trigger Boolean and switches to the adapter's stream of channel
 * numbers. MultiCategoryChannelMapper can then resolve those numbers into channels.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryStringMapper implements Function<Boolean, ObservableSource<String>> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryStringMapper(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<String> apply(Boolean aBoolean) {
        return fragment.channelAdapter.createChannelNumStream();
    }
}
