/*
 * Buffering progress listener for the IJK player that only logs the percentage. It does not touch
 * the buffering timeout; PlayerInfoListener starts and stops that timeout on buffering info
 * events.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

    public final PlayerFragment fragment;

    public PlayerBufferingListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.i("buffering " + percent + "/100");
    }
}
