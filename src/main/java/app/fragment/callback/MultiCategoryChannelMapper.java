/*
 * Flat-map step that turns a channel number string into the channel-list view model's Observable
 * for that channel. Its output feeds MultiCategoryIndexesMapper, which then looks up that
 * channel's indexes.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryChannelMapper implements Function<String, ObservableSource<Channel>> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryChannelMapper(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Channel> apply(String num) {
        return fragment.getChannelListViewModel().getChannel(num);
    }
}
