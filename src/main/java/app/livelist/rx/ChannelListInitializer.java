/*
 * Runs once the cached channel arrives. It makes that channel current, then runs the view model's
 * collection, settings, play and intent initialisation steps in a fixed order, logs the elapsed
 * time and returns true.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class ChannelListInitializer implements Function<Channel, Boolean> {
    public final ChannelListViewModel viewModel;
    public final long startTime;

    public ChannelListInitializer(ChannelListViewModel viewModel, long startTime) {
        this.viewModel = viewModel;
        this.startTime = startTime;
    }

    @Override
    public Boolean apply(Channel cachedChannel) {
        // The channel is set first, so every initialisation step after it runs with the cached
        // channel already current.
        viewModel.setChannel(cachedChannel);
        viewModel.parseLocalCollectionChannelList();
        viewModel.initSettings();
        viewModel.initCollectionChange();
        viewModel.initPlayNPChannel();
        viewModel.initParsePlayUrl();
        viewModel.initIntentObserver();
        // The elapsed time is measured from the startTime given at construction. For example, a
        // startTime of 1000 with a current time of 1350 logs a cost of 350 ms.
        Log.i("ChannelList init cost " + (System.currentTimeMillis() - startTime) + " ms");
        return true;
    }
}
