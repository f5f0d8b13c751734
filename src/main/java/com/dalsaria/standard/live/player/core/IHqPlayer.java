package com.dalsaria.standard.live.player.core;

import android.content.Context;

import java.io.IOException;

/**
 * The player engine behind HqMediaPlayerManager.
 */
public interface IHqPlayer {

    /**
     * Opens a stream and prepares it; it starts once prepared if start() was asked for.
     */
    void setDataSource(String dataSource) throws IOException;

    void start();

    boolean isPlaying();

    /**
     * Drops the current player and makes a new one of the type the manager's sequence index names.
     */
    void switchPlayer(Context context);
}
