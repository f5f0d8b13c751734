/*
 * Turns a live-list version string into the view model's stream of channel indexes by delegating
 * to getIndexes. It returns an ObservableSource, so it fits a flatMap-style step.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class IndexesLoader implements Function<String, ObservableSource<ChannelIndexes>> {

    public final ChannelListViewModel viewModel;

    public IndexesLoader(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<ChannelIndexes> apply(String liveListVersion) {
        return viewModel.getIndexes(liveListVersion);
    }
}
