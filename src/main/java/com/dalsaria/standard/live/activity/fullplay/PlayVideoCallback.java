package com.dalsaria.standard.live.activity.fullplay;

/**
 * What the play menu asks of the full-play screen.
 */
public interface PlayVideoCallback {

    /**
     * Called by the play menu; the screen implementing this decides what follows.
     */
    void onAvatarClickListener();
}
