/*
 * Stores the collected map of channel indexes on the view model, replacing any previous map, and
 * returns true to signal downstream that the map is set.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

import java.util.Map;

public class IndexesMapSetter implements Function<Map<String, ChannelIndexes>, Boolean> {
    public final ChannelListViewModel viewModel;

    public IndexesMapSetter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(Map<String, ChannelIndexes> map) {
        viewModel.indexesMap = map;
        return true;
    }
}
