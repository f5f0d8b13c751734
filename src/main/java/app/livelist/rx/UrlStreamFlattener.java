/*
 * Flattens a list of url strings into a stream that emits each one in list order, for use in a
 * flatMap step; an empty list gives a stream that completes with no items.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class UrlStreamFlattener implements Function<List<String>, ObservableSource<String>> {
    public final ChannelListViewModel viewModel;

    public UrlStreamFlattener(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<String> apply(List<String> strings) {
        return Observable.fromIterable(strings);
    }
}
