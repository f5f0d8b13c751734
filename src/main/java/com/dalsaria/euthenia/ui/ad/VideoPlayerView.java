/*
 * Plays a video from a path or URI string on a SurfaceView that this view creates for itself and
 * places behind its other children. openVideo needs both a non-empty path and a valid surface.
 * When the surface is not ready yet, it only shows the SurfaceView, and the surfaceCreated
 * callback later calls openVideo again, which builds a MediaPlayer and prepares it asynchronously.
 * The player's callbacks update the shared state field first and then forward to the listeners set
 * from outside. surfaceDestroyed releases the player, so a new surface opens the video again.
 */
package com.dalsaria.euthenia.ui.ad;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.util.log.Logger2;

public class VideoPlayerView extends RelativeLayout implements SurfaceHolder.Callback {
    public static final String LOG_TAG = "d";
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_COMPLETED = 7;
    public Context context;
    public MediaPlayer mediaPlayer = null;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Holds one of the STATE_ constants; in this class it is set to PREPARING, PREPARED,
     * COMPLETED, ERROR or IDLE, and isInPlaybackState reads it.
     */
    public int state;
    public String videoPath;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Marks the player prepared before forwarding, so an outside listener that calls
     * getCurrentPosition already sees a playback state. The field mediaPlayer is passed on, not
     * the callback's argument.
     */
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger2.debug(LOG_TAG, "onPrepared");
            state = STATE_PREPARED;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
        }
    };
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger2.debug(LOG_TAG, "onCompletion");
            state = STATE_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };
    /**
     * Returns true in every case, which tells MediaPlayer the error was handled so it does not go
     * on to call the completion listener; the outside listener's own return value does not change
     * that.
     */
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(LOG_TAG, "Error: " + what + "," + extra);
            state = STATE_ERROR;
            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, what, extra)) {
                }
            }
            return true;
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        setContext(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Logger2.debug("zxh", "surfaceChanged");

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        Logger2.debug("zxh", "surfaceCreated");
        openVideo();
    }

    /**
     * The player is bound to this surface through setDisplay, so it is released here; openVideo
     * runs again from surfaceCreated once a new surface exists.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Logger2.debug("zxh", "surfaceDestroyed");
        release();
    }

    /**
     * Returns 0 rather than querying the player while it is missing, idle, preparing or in error.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When both dimensions are EXACTLY, the given sizes are used directly without running
     * RelativeLayout's own measuring; in every other case measurement falls back to
     * RelativeLayout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    /**
     * Only stores the path; the video is opened from openVideo or from surfaceCreated, not from
     * here.
     */
    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void openVideo() {
        initSurfaceView();
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // initSurfaceView runs first and sets surfaceHolder along with surfaceView; until its
        // surface is valid this branch is taken and surfaceCreated opens the video later.
        if (surfaceHolder == null || !surfaceHolder.getSurface().isValid()) {
            // Newer Android versions ignore the push-buffers type; making the view visible is what
            // lets its surface get created.
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            // Frees any earlier player first, so only one MediaPlayer is bound to this surface.
            release();
            try {
                mediaPlayer = new MediaPlayer();
                // Listeners are registered before prepareAsync, so the prepared or error callback
                // cannot fire without them.
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                // The string goes through Uri.parse, so it can be a file path or a content or
                // network URI, resolved with the application context.
                mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(videoPath));
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once; state stays PREPARING until
                // internalPreparedListener sets PREPARED.
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
            } catch (Exception e) {
                state = STATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Does nothing when there is no player, leaving state as it was; otherwise it resets, releases
     * and drops the player and goes back to IDLE.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_IDLE;
        }
    }

    /**
     * True for PREPARED, COMPLETED and any other state outside ERROR, IDLE and PREPARING, as long
     * as a player exists.
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null && state != STATE_ERROR
                && state != STATE_IDLE && state != STATE_PREPARING);
    }

    /**
     * Creates the SurfaceView once and adds it at index 0 filling the layout, so later children
     * draw over the video; registering this view as its callback is what makes surfaceCreated
     * reopen the video.
     */
    private void initSurfaceView() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(context);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setKeepScreenOn(true);
            surfaceHolder.addCallback(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(surfaceView, 0, params);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }
}
