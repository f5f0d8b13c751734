/*
 * Runs when the buffering timeout elapses and switches playback to the next source through the
 * play controller. The emitted Long value is not used.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerBufferingTimeoutConsumer implements Consumer<Long> {

    public final PlayerFragment fragment;


    public PlayerBufferingTimeoutConsumer(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long bufferTimeout) {
        Log.i("Player", "buffering timeout, play next source");
        PlayerFragment.getPlayController(fragment).playNextSource();
    }
}
