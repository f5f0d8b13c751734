/*
 * When the player reports that the current stream has ended, asks the play controller for the next
 * source rather than stopping. A buffering timeout in PlayerBufferingTimeoutConsumer gets the same
 * reaction.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 完成播放
 */
public class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final PlayerFragment fragment;

    public PlayerCompletionListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.i("Player", "onCompletion play next source");
        PlayerFragment.getPlayController(fragment).playNextSource();
    }
}
