/*
 * Process-wide singleton that holds one shared IHqPlayer, the player options and a sequence index.
 * The player is created lazily by the first switchPlayer call and reused after that. Until then,
 * startPlay does nothing and isPlaying returns false.
 */
package com.dalsaria.standard.live.player;

import android.content.Context;

import com.dalsaria.standard.live.player.core.HqPlayer;
import com.dalsaria.standard.live.player.core.IHqPlayer;
import com.dalsaria.standard.live.player.options.HqPlayerOption;

import java.io.IOException;

public class HqMediaPlayerManager {

    public IHqPlayer mHqPlayer;

    public HqPlayerOption hqPlayerOption;

    /**
     * Defaults to 0. Here it is only stored and returned.
     */
    public int currentPlayerSequenceIndex;

    private HqMediaPlayerManager() {
        // The options start as builder defaults until setHqPlayerOption replaces them.
        hqPlayerOption = new HqPlayerOption.HqPlayerConfigBuilder().build();
    }

    /**
     * The instance is built on the first getInstance call, and the JVM's class initialization
     * makes that creation happen once.
     */
    private static class Holder {
        public static final HqMediaPlayerManager instance = new HqMediaPlayerManager();
    }

    public static HqMediaPlayerManager getInstance() {
        return Holder.instance;
    }

    public int getCurrentPlayerSequenceIndex() {
        return currentPlayerSequenceIndex;
    }

    public HqPlayerOption getHqPlayerOption() {
        return hqPlayerOption;
    }

    public boolean isPlaying() {
        return mHqPlayer != null && mHqPlayer.isPlaying();
    }

    public void setCurrentPlayerSequenceIndex(int currentPlayerSequenceIndex) {
        this.currentPlayerSequenceIndex = currentPlayerSequenceIndex;
    }

    public void setHqPlayerOption(HqPlayerOption hqPlayerOption) {
        this.hqPlayerOption = hqPlayerOption;
    }

    public void startPlay() {
        if (mHqPlayer != null) {
            mHqPlayer.start();
        }
    }

    /**
     * The first call builds an HqPlayer with the context. Later calls reuse it through
     * switchPlayer(context). Either way, the data source is set and the same object is returned.
     * If setDataSource throws, the player is still kept.
     */
    public IHqPlayer switchPlayer(String dataSource, Context context) throws IOException {
        if (mHqPlayer == null) {
            mHqPlayer = new HqPlayer(context);
            mHqPlayer.setDataSource(dataSource);
        } else {
            mHqPlayer.switchPlayer(context);
            mHqPlayer.setDataSource(dataSource);
        }
        return mHqPlayer;
    }
}
