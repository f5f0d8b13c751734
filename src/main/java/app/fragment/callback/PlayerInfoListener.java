/*
 * Player info handler. Buffering start arms the buffering timeout and buffering end cancels it;
 * both are reported as handled. Every other info code is only logged.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    public final PlayerFragment fragment;

    public PlayerInfoListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i("Player", "onInfo what=" + what + " extra=" + extra);
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                PlayerFragment.startBufferingTimeout(fragment);
                return true;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                PlayerFragment.stopBufferingTimeout(fragment, PlayerFragment.getBufferingTimeout(fragment));
                return true;
        }
        // Info codes other than buffering start and end return false, leaving them unhandled for
        // the player.
        return false;
    }
}
