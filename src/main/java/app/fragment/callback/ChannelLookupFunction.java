/*
 * Turns each incoming string into the channel stream that the player fragment's channel list view
 * model returns for it, fetched at call time so the current view model is used.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ChannelLookupFunction implements Function<String, ObservableSource<Channel>> {
    public final PlayerFragment fragment;

    public ChannelLookupFunction(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Channel> apply(String s) {
        return PlayerFragment.getChannelListViewModel(fragment).getChannel(s);
    }
}
