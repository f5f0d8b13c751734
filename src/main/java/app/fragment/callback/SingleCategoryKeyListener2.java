/*
 * Key listener for the single-category view. It first forwards each key event to the fragment's
 * optional key callback, then consumes left and right. Left re-subscribes the fragment's channel
 * events on press. Right is swallowed so that focus goes no further. All other keys return false.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

public class SingleCategoryKeyListener2 implements View.OnKeyListener {

    public final SingleCategoryFragment fragment;

    public SingleCategoryKeyListener2(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The callback sees every key and both down and up events, including keys this listener
        // does not consume.
        if (SingleCategoryFragment.getKeyEventCallback(fragment) != null) {
            SingleCategoryFragment.getKeyEventCallback(fragment).run(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.subscribeChannelEvents();
                }
                // Left is consumed on both down and up, but subscribeChannelEvents runs only on
                // the down event.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //事件处理到此为止
                return true;
            default:
                return false;
        }

    }
}
