/*
 * The full-play screen's video view. It adds a full-size SurfaceView centred by constraints and
 * plays urls through the HqPlayer that HqMediaPlayerManager returns. The surface and the player
 * can arrive in either order, so open and surfaceCreated each attach the display when the other is
 * already there, and surfaceDestroyed detaches it. open replaces the player's prepared listener
 * with one that starts playback and reports prepared and playing, and routes completion, error,
 * buffering and seek events to onPlayStateListener. Duration, position and size queries return 0
 * until the player is prepared.
 */
package com.dalsaria.standard.live.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsaria.standard.live.player.BasePlayVideoView;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.core.HqPlayer;
import com.dalsaria.xlog.XLog;

/**
 * The full-play screen's video view: a SurfaceView (the engine's render type) centred in this
 * layout, played by the engine of HqMediaPlayerManager; the player's events go to the
 * OnPlayerStateListener.
 */
public class PlayVideoView extends BasePlayVideoView implements SurfaceHolder.Callback {
    public static final String TAG = "PlayVideoView";

    public final SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public HqPlayer player;
    /**
     * This is the last url passed to open, kept even if opening then failed.
     */
    public String playUrl;

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // MATCH_PARENT with all four edges tied to the parent; changeViewSize later replaces width
        // and height with pixel sizes, and these constraints keep the smaller surface centred.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(surfaceView, params);
        // The surface callbacks supply the holder to draw into; before surfaceCreated there is
        // none.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Plays url with the player the manager's sequence index names (the decoder setting).
     */
    @Override
    public void open(String url, int encodeType) {
        playUrl = url;
        try {
            // The cast assumes the manager returns an HqPlayer. Any exception here, including a
            // failed cast or an IOException while opening, is logged and reported as
            // MEDIA_ERROR_UNKNOWN, and player keeps its previous value.
            player = (HqPlayer) HqMediaPlayerManager.getInstance().switchPlayer(url, getContext());
        } catch (Exception e) {
            XLog.e(TAG, "open " + url, e);
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
            }
            return;
        }
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // This replaces HqPlayer's own prepared listener, so it sets prepared itself. It starts
        // playback whether or not start was called.
        mediaPlayer.setOnPreparedListener(mp -> {
            player.prepared = true;
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPrepared();
            }
            mp.start();
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoCompleted();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPlayError(what, String.valueOf(extra));
            }
            return true;
        });
        // Only the end of buffering is passed on, as onVideoPlaying.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onPlayStateListener != null) {
                onPlayStateListener.onVideoPlaying();
            }
            return false;
        });
        // This reports the seek as done with true, the pair of the false that seekTo sends, and
        // reports playing again only if the player is still playing.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoSeekTo(true);
                if (mp.isPlaying()) {
                    onPlayStateListener.onVideoPlaying();
                }
            }
        });
        // openSuccess fires as soon as the listeners are wired; the listeners report prepared and
        // playing later.
        if (onPlayStateListener != null) {
            onPlayStateListener.openSuccess();
        }
    }

    @Override
    public void start() {
        if (player != null) {
            // Before preparation this only sets startOnPrepared, but open's prepared listener
            // starts playback anyway.
            player.start();
        }
    }

    @Override
    public void pause() {
        // isPlaying checks player for null, so pause does nothing with no player or when nothing
        // is playing.
        if (isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // Both flags are cleared so no deferred start or prepared-only query acts on the reset
            // player; reset leaves it idle for the next setDataSource.
            player.prepared = false;
            player.startOnPrepared = false;
            player.mediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.prepared = false;
            // A released MediaPlayer cannot be used again, so player is dropped and the next open
            // must obtain one through the manager.
            player.mediaPlayer.release();
            player = null;
        }
    }

    /**
     * Seeks to time (ms); the listener hears false now (seeking, not yet playing) and true when the
     * seek has completed.
     */
    @Override
    public void seekTo(long time) {
        // Seeks are only passed on once the player is prepared; earlier calls are dropped with no
        // event. The cast to int limits time to about 24.8 days of milliseconds.
        if (player != null && player.prepared) {
            player.mediaPlayer.seekTo((int) time);
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoSeekTo(false);
            }
        }
    }

    @Override
    public long getTotalTime() {
        // MediaPlayer's getDuration gives -1 when no duration is available, as for a live stream,
        // so callers should expect that as well as 0.
        return player != null && player.prepared ? player.mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentTime() {
        return player != null && player.prepared ? player.mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public int getVideoWidth() {
        return player != null && player.prepared ? player.mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null && player.prepared ? player.mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * A SurfaceView's frames can't be read back into a Bitmap, so there is none to give.
     */
    @Override
    public Bitmap getCurrentPlayBitmap() {
        return null;
    }

    /**
     * Sizes the surface to the largest width:height rectangle that fits this view, centred; a
     * ratio of 0 (no video size yet) fills the view.
     */
    @Override
    public void changeViewSize(int width, int height) {
        // Before layout getWidth is 0, so the screen size stands in for the view size.
        int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        if (width <= 0 || height <= 0) {
            params.width = viewWidth;
            params.height = viewHeight;
        } else if ((long) viewWidth * height > (long) viewHeight * width) {
            params.height = viewHeight;
            params.width = (int) ((long) viewHeight * width / height);
        } else {
            // Otherwise width is the limit: a 1080x1920 view with 16:9 gives width 1080 and height
            // 1080*9/16=607, since integer division rounds down.
            params.width = viewWidth;
            params.height = (int) ((long) viewWidth * height / width);
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so that open can attach a player created later.
        surfaceHolder = holder;
        if (player != null) {
            player.mediaPlayer.setDisplay(holder);
        }
    }

    /**
     * Size changes need nothing here; changeViewSize sets the surface's size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so the player must stop drawing into it; with the holder cleared,
        // the next open waits for surfaceCreated to attach a display.
        surfaceHolder = null;
        if (player != null) {
            player.mediaPlayer.setDisplay(null);
        }
    }
}
