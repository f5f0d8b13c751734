/*
 * Player error handler. It logs the error codes, stops the play timeout, moves to the next source
 * and counts the error. Once the count passes the threshold, it hands over to onTooManyErrors. It
 * always reports the error as handled.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    public final PlayerFragment fragment;

    public PlayerErrorListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.i("Player", "onError what=" + what + " extra=" + extra + " errorTimes=" + PlayerFragment.getErrorTimes(fragment));
        // The play timeout is stopped before the source switch, so the timer from the failed
        // attempt is not left running against the next source.
        PlayerFragment.stopTimeoutOnError(fragment, PlayerFragment.getPlayTimeout(fragment));
        PlayerFragment.getPlayController(fragment).playNextSource();
        // The count rises after the switch and is then compared with > 2. For example, an error
        // that takes the count from 2 to 3 calls onTooManyErrors, and every later error calls it
        // again.
        PlayerFragment.increaseErrorTimes(fragment);
        //自己处理，防止呈现错误界面
        if (PlayerFragment.getErrorTimes(fragment) > 2) {
            PlayerFragment.onTooManyErrors(fragment);
        }
        return true;
    }
}
