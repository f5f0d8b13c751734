/*
 * Key handler for the single-category channel list. It first mirrors every key event into
 * keyCallback, then handles left and right presses for the EPG panel.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

public class SingleCategoryKeyListener implements View.OnKeyListener {
    public final SingleCategoryFragment fragment;

    public SingleCategoryKeyListener(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This runs before the switch, so keys that return false or are ignored are still emitted.
        if (fragment.keyCallback != null) fragment.keyCallback.run(event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // 如果按左键，但按键不是按下的状态，就无需再往上传递了。
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                fragment.scheduleEpgScrollFor();
                if (fragment.listener != null) fragment.listener.onReady();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 如果按右键，但按键不是按下的状态，就无需再往上传递了。
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                // In boll mode the right key is swallowed with no action.
                if (fragment.isBollMode()) return true;
                if (fragment.epgListView.getVisibility() == View.VISIBLE) {
                    fragment.refreshChannelSubscription();
                } else {
                    // Marks the key as handled before firing epgCallback with true.
                    fragment.keyHandled = true;
                    if (fragment.epgCallback != null) fragment.epgCallback.run(true);
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
