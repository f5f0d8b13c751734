/*
 * Appends each emitted channel to the collection list and records its position in
 * collectionChannelNumMap, keyed by channel number.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class CollectionChannelAdder2 implements Consumer<ChannelBean> {
    public final ChannelListViewModel viewModel;

    public CollectionChannelAdder2(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(ChannelBean channelBean) {
        viewModel.collectionChannelList.getChannels().add(channelBean);
        // The stored value is the new element's index: with three channels already in the list,
        // the added one sits at index 3 (size 4 minus 1). A repeated number overwrites its map
        // entry with the newer index.
        viewModel.collectionChannelNumMap.put(channelBean.getNum(), viewModel.collectionChannelList.getChannels().size()-1);
    }
}
