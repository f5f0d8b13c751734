/*
 * Appends a resolved channel bean to the collection list and records the position of that bean
 * under the channel number.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class CollectionChannelAdder implements Consumer<ChannelBean> {
    public final ChannelListViewModel viewModel;
    public final String channelNum;

    public CollectionChannelAdder(ChannelListViewModel viewModel, String channelNum) {
        this.viewModel = viewModel;
        this.channelNum = channelNum;
    }

    @Override
    public void accept(ChannelBean channelBean) {
        viewModel.collectionChannelList.getChannels().add(channelBean);
        // The index is the list size minus one after the add, which is the new last slot. Adding
        // to a list of three gives size four and index 3. The put must follow the add, or the
        // stored index would be one slot too early.
        viewModel.collectionChannelNumMap.put(channelNum, viewModel.collectionChannelList.getChannels().size() - 1);
    }
}
