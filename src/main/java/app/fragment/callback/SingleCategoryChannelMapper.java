/*
 * Flat-map step that resolves a channel number string from SingleCategoryStringMapper into the
 * channel-list view model's Observable for that channel.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SingleCategoryChannelMapper implements Function<String, ObservableSource<Channel>> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryChannelMapper(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Channel> apply(String s) {
        return fragment.getChannelListViewModel().getChannel(s);
    }
}
