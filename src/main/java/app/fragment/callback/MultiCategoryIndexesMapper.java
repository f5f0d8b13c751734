/*
 * Second lookup step of the channel chain. It takes the Channel resolved by
 * MultiCategoryChannelMapper and asks the view model for that channel's ChannelIndexes.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryIndexesMapper implements Function<Channel, ObservableSource<ChannelIndexes>> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryIndexesMapper(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<ChannelIndexes> apply(Channel channel) {
        // The lookup is keyed by the channel's number, the same key that was used to resolve the
        // channel itself.
        return fragment.getChannelListViewModel().getIndexes(channel.getNum());
    }
}
