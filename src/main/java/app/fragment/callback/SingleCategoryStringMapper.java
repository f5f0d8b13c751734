/*
 * Flat-map step that ignores the trigger Boolean and switches to the channel adapter's stream of
 * channel numbers, which SingleCategoryChannelMapper then resolves.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SingleCategoryStringMapper implements Function<Boolean, ObservableSource<String>> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryStringMapper(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<String> apply(Boolean aBoolean) {
        return fragment.channelAdapter.createChannelNumStream();
    }
}
