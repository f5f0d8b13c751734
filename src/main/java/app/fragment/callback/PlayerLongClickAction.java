/*
 * Completion action that reports a long press on the player's video layout.
 */
package app.fragment.callback;

import io.reactivex.functions.Action;

public class PlayerLongClickAction implements Action {
    public final PlayerTouchListener listener;

    public PlayerLongClickAction(PlayerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // This is set before the null checks, so started becomes true even when there is no
        // long-click listener or video layout.
        listener.fragment.started = true;
        if (listener.fragment.onLongClickListener != null && listener.fragment.videoViewLayout != null) {
            listener.fragment.onLongClickListener.onLongClick(listener.fragment.videoViewLayout);
        }
    }
}
