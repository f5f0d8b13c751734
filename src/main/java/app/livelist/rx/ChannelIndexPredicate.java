/*
 * Filter that passes an index string only when the view model's indexes map exists and contains
 * that string as a key.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Predicate;

public class ChannelIndexPredicate implements Predicate<String> {
    public final ChannelListViewModel viewModel;

    public ChannelIndexPredicate(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean test(String index) {
        // The null check keeps the filter usable before the map is built; until then it rejects
        // every index.
        return null != viewModel.indexesMap && viewModel.indexesMap.containsKey(index);
    }
}
