/*
 * Wrapper over one MediaPlayer that lets start be called before preparation ends. setDataSource
 * resets the player and prepares it asynchronously. start either plays at once or sets
 * startOnPrepared, and the prepared listener that switchPlayer installs then starts playback.
 */
package com.dalsaria.standard.live.player.core;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The player engine on android.media.MediaPlayer. The ijkplayer types (hard and soft decoding) are
 * native code not available here, so every type of the sequence plays through MediaPlayer.
 */
public class HqPlayer implements IHqPlayer {

    public Context context;
    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public boolean startOnPrepared;

    public HqPlayer(Context context) {
        switchPlayer(context);
    }

    @Override
    public void switchPlayer(Context context) {
        this.context = context;
        // The old MediaPlayer is released before a new one is made, so its native resources are
        // not held twice; the flags are cleared because they described the old player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        prepared = false;
        startOnPrepared = false;
        mediaPlayer = new MediaPlayer();
        // A caller that installs its own OnPreparedListener replaces this one and must then set
        // prepared and start playback itself, as PlayVideoView.open does.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startOnPrepared) {
                mp.start();
            }
        });
    }

    @Override
    public void setDataSource(String dataSource) throws IOException {
        prepared = false;
        // reset returns the player to the idle state, which MediaPlayer requires before
        // setDataSource can be called again.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(context, android.net.Uri.parse(dataSource));
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            startOnPrepared = true;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
