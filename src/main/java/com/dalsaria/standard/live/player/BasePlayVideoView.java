/*
 * Abstract base for player views, built on a constraint layout. It leaves every BasePlayerDelegate
 * playback method to subclasses and holds one listener for playback-state callbacks.
 */
package com.dalsaria.standard.live.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;

/**
 * 播放器基类
 */

public abstract class BasePlayVideoView extends GonConstraintLayout implements BasePlayerDelegate {

    /**
     * Stays null until setOnPlayStateListener is called.
     */
    public OnPlayerStateListener onPlayStateListener;

    public BasePlayVideoView(Context context) {
        super(context);
    }

    public void setOnPlayStateListener(OnPlayerStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    public BasePlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
