/*
 * When the player is prepared, reports whether it is already playing to the optional prepared
 * callback. It then stops the play timeout, so that timeout no longer applies to the current
 * source.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final PlayerFragment fragment;

    public PlayerPreparedListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i("Player", "onPrepared ");
        if (PlayerFragment.getPreparedCallback(fragment) != null) {
            PlayerFragment.getPreparedCallback(fragment).run(mp.isPlaying());
        }
        // The timeout is stopped even when no prepared callback is set.
        PlayerFragment.stopTimeoutOnPrepared(fragment, PlayerFragment.getPlayTimeout(fragment));
    }
}
