/*
 * Maps each next/previous flag to a fresh observable that looks up the neighbouring channel, so
 * each request reads the view model's state at the time it is subscribed.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class NextOrPrevChannelFunction implements Function<Boolean, ObservableSource<Channel>> {
    public final ChannelListViewModel viewModel;

    public NextOrPrevChannelFunction(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<Channel> apply(Boolean isNext) {
        // Passing this gives the emitter access to the view model through its parent field.
        return Observable.create(new NextOrPrevChannelEmitter(this, isNext));
    }
}
