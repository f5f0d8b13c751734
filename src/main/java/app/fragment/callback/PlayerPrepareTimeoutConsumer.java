/*
 * Reacts to a prepare timer tick of the player: the Long value is ignored, a message is logged,
 * and the fragment's channel list view model is asked to play the next source.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerPrepareTimeoutConsumer implements Consumer<Long> {
    public final PlayerFragment fragment;
    public PlayerPrepareTimeoutConsumer(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        Log.i("Player", "prepare timeout, play next source");
        PlayerFragment.getChannelListViewModel(fragment).playNextSource();
    }
}
