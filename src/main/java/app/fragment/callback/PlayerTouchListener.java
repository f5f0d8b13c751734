/*
 * Touch gestures for the player. Pressing and holding for 1000 ms within 50 px of the start point
 * starts the long-press action. Releasing after a vertical drag of more than 50 px changes
 * channel: dragging down plays the previous channel, dragging up plays the next. Down records the
 * start point and restarts the timer, move cancels it once the finger leaves the 50 px box, and up
 * cancels it and swallows the release if the fragment is flagged as long-pressed.
 */
package app.fragment.callback;

import android.view.MotionEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 触屏操作
 */
public class PlayerTouchListener implements View.OnTouchListener {

    public final PlayerFragment fragment;

    public PlayerTouchListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下
                PlayerFragment.setLongPressed(fragment, false);
                PlayerFragment.setTouchDownY(fragment, event.getY());
                PlayerFragment.setTouchDownX(fragment, event.getX());
                // Any timer still pending from the previous touch is cancelled first, so at most
                // one long-press timer is pending from this listener.
                PlayerFragment.cancelLongPressOnDown(fragment, PlayerFragment.getLongPressTimer(fragment));
                //设置长按定时
                PlayerFragment.setLongPressTimer(fragment, Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new PlayerLongClickAction(this), new PlayerSubscribeErrorConsumer(this)));
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - PlayerFragment.getTouchDownX(fragment);
                float y = event.getY() - PlayerFragment.getTouchDownY(fragment);
                // Either axis beyond 50 px cancels the long press. For example, dx=30 with dy=60
                // cancels it, while dx=40 with dy=-40 does not.
                if (Math.abs(x) > 50 || Math.abs(y) > 50) {
                    PlayerFragment.cancelLongPressOnMove(fragment, PlayerFragment.getLongPressTimer(fragment));
                }
                break;
            case MotionEvent.ACTION_UP:
                //松开
                PlayerFragment.cancelLongPressOnUp(fragment, PlayerFragment.getLongPressTimer(fragment));
                if (PlayerFragment.isLongPressed(fragment)) {
                    //如果在长按状态里，不响应点击操作
                    return true;
                }
                // Screen y grows downward, so a positive moveY is a downward drag. For example,
                // pressing at y=300 and releasing at y=400 gives 100 and plays the previous
                // channel; releasing at y=200 gives -100 and plays the next.
                float moveY = event.getY() - PlayerFragment.getTouchDownY(fragment);
                Log.d("Player", "ACTION_UP moveY=" + moveY);
                if (moveY > 50) {
                    PlayerFragment.getPlayController(fragment).playPrevChannel();
                    return true;
                }
                if (moveY < -50) {
                    PlayerFragment.getPlayController(fragment).playNextChannel();
                    return true;
                }

        }
        // Down, move, and releases within ±50 px vertically return false, leaving the event to the
        // view's own touch handling.
        return false;
    }
}
