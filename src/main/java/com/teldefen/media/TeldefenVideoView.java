/*
 * Wraps one MediaPlayer at a time behind ijkplayer's IMediaPlayer listeners. setVideoURI tears
 * down any earlier player, builds a new one, wires its callbacks to report this view, and prepares
 * it asynchronously. start() only records the request until preparation finishes; the prepared
 * callback then starts playback before telling the listener. The surface callbacks keep the
 * holder, so a player gets its display whether it is created before or after the surface exists.
 */
package com.teldefen.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torletro.utils.log.Log;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface that plays a path or URI through android.media.MediaPlayer and reports to
 * ijkplayer's IMediaPlayer listeners. Playback starts as soon as the source is prepared when
 * start() was asked for, so onPrepared sees whether it plays.
 */
public class TeldefenVideoView extends SurfaceView implements IMediaPlayer, SurfaceHolder.Callback {

    public MediaPlayer mediaPlayer;
    public boolean prepared;
    /**
     * Set by start() and cleared for each new source, so a start asked for an earlier source does
     * not carry over.
     */
    public boolean startRequested;
    // 1 system decoder, 2 soft decoder, 3 CNTV DRM: all of them play through MediaPlayer here
    public int playerType = 1;
    public ClassLoader loader;
    public SurfaceHolder surfaceHolder;

    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;

    public TeldefenVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setLoader(ClassLoader loader) {
        this.loader = loader;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path), null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // Release first so only one MediaPlayer is alive. This also clears prepared for the new
        // source.
        release();
        startRequested = false;
        mediaPlayer = new MediaPlayer();
        // Playback starts before the listener runs, so onPrepared sees isPlaying true whenever
        // start() was already asked for.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startRequested) mp.start();
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(this);
        });
        // With no listener set this returns false, and MediaPlayer then goes on to call its
        // completion callback.
        mediaPlayer.setOnErrorListener((mp, what, extra) ->
                onErrorListener != null && onErrorListener.onError(this, what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(this, what, extra));
        try {
            mediaPlayer.setDataSource(getContext(), uri, headers);
            // If the surface doesn't exist yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.t(e);
            // as VideoView: a source that can't be opened is reported as an unknown error
            if (onErrorListener != null) onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Before preparation this only sets the flag; after it, playback starts at once.
     */
    public void start() {
        startRequested = true;
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    public void stopPlayback() {
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            // reset comes before release; startRequested is left as it is here.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player no longer draws onto the destroyed surface.
        surfaceHolder = null;
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
