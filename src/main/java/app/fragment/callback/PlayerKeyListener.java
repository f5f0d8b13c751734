/*
 * Remote-control keys for the player while it is showing. Number keys build up a channel number,
 * and centre or enter switches to the channel that input resolved to. Up and down change channel,
 * following the controller's reverse setting. Left shows a toast saying time-shift is not
 * supported, and back only closes the number panel. Handled keys return true for both the down and
 * the up event but act only on ACTION_DOWN, so each press takes effect once.
 */
package app.fragment.callback;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.PlayerFragment;

public class PlayerKeyListener implements View.OnKeyListener {

    public final PlayerFragment fragment;

    public PlayerKeyListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // While the player is hidden, returning false lets every key fall through to other
        // handlers.
        if (!PlayerFragment.isShowing(fragment)) {
            // 隐藏状态，不响应
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Without a resolved input channel, centre and enter are not consumed and keep
                // their default behaviour.
                if (PlayerFragment.getInputChannel(fragment) == null) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A channel with an empty name does not switch playback, but the number panel
                    // is still closed below.
                    if (!TextUtils.isEmpty(PlayerFragment.getInputChannel(fragment).getName())) {
                        PlayerFragment.getPlayController(fragment).setInCollection(false);
                        PlayerFragment.getPlayController(fragment).setChannel(PlayerFragment.getInputChannel(fragment));
                    }
                    PlayerFragment.closeNumKeyView(fragment);
                }
                return true;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (PlayerFragment.getNumInput(fragment) == null) {
                        PlayerFragment.setNumInput(fragment, new StringBuilder());
                    }
                    // Android key codes for 0 to 9 are consecutive, so subtracting KEYCODE_0 gives
                    // the digit. For example, KEYCODE_5 (12) minus KEYCODE_0 (7) is 5, and
                    // pressing 1 then 2 builds "12".
                    PlayerFragment.getNumInput(fragment).append(keyCode - KeyEvent.KEYCODE_0);
                    // The whole accumulated string is passed on each key press, so the callback
                    // sees "1" and then "12", not single digits.
                    PlayerFragment.getNumInputCallback(fragment).run(PlayerFragment.getNumInput(fragment).toString());
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // isReverse swaps the direction: up plays the previous channel when reversed
                    // and the next channel otherwise, and down below does the mirror image.
                    if (PlayerFragment.getPlayController(fragment).isReverse()) {
                        PlayerFragment.getPlayController(fragment).playPrevChannel();
                    } else {
                        PlayerFragment.getPlayController(fragment).playNextChannel();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (PlayerFragment.getPlayController(fragment).isReverse()) {
                        PlayerFragment.getPlayController(fragment).playNextChannel();
                    } else {
                        PlayerFragment.getPlayController(fragment).playPrevChannel();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The key is consumed after the toast, so left never reaches other handlers
                    // while the player is showing.
                    Toast.makeText(fragment.getActivity(), R.string.not_support_timeshift, Toast.LENGTH_SHORT).show();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Back is consumed only while the number panel is visible. With the panel hidden
                // it returns false, so the host can handle back in its usual way.
                if (fragment.numKeyView.getVisibility() == View.VISIBLE) {
                    //只关闭数字输入界面
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        PlayerFragment.closeNumKeyView(fragment);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
