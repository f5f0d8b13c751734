/*
 * Splits a total channel list into a stream that emits each of its category channel lists one at a
 * time, in iteration order, so later operators can handle categories separately.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class TotalChannelFlattener implements Function<TotalChannelList, ObservableSource<CategoryChannelList>> {
    public final ChannelListViewModel viewModel;

    public TotalChannelFlattener(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<CategoryChannelList> apply(TotalChannelList totalChannelList) {
        // An empty collection gives a stream that completes without emitting any item.
        return Observable.fromIterable(totalChannelList.getCategoryChannelLists());
    }
}
