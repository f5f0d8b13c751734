/*
 * A SurfaceView that plays one video through a MediaPlayer and exposes MediaController controls.
 * Two fields track the player: currentState is where the player actually is, and targetState is
 * what the caller asked for. When start or seek is called before the player is ready, the request
 * is recorded and replayed later by the prepared and surface callbacks. The player is created only
 * once both a URI and a surface exist, whether setVideoURI or surfaceCreated comes last.
 * Destroying the surface saves the position, and the next surface reopens the video and seeks back
 * to it. The internal MediaPlayer listeners update the state and then forward events to the
 * callbacks the caller registered.
 */
package com.dalsaria.euthenia.ui.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.dalsaria.euthenia.util.log.Logger2;

@TargetApi(3)
public class VideoAdView extends SurfaceView implements MediaController.MediaPlayerControl {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_FINISHED = 6;
    public static final int STATE_CLOSED = 7;
    public static final String TAG = "VideoView";

    /**
     * 快进和快退时间
     */
    public static final int FAST_FORWARD_STEP = 15000; // 快进时间
    public static final int REWIND_STEP = 15000; // 快退时间

    public Uri videoUri;// 视频地址
    /**
     * Cached length in ms; -1 means unknown, and it is reset whenever a new player is opened.
     */
    public int duration;
    /**
     * Set in surfaceCreated and nulled in surfaceDestroyed; openVideo creates a player only while
     * it is non-null.
     */
    public SurfaceHolder surfaceHolder = null;
    public MediaPlayer mediaPlayer = null;

    public boolean autoShow = true;
    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * 创建view
     */
    public VideoAdView(Context context) {
        super(context);
        this.context = context;
        // Registers the surface callback, which drives opening and release of the player.
        initVideoView();
    }

    public int currentState = STATE_IDLE;
    /**
     * Requested state; pause, start and the error and completion listeners write it, and the
     * prepared and surface callbacks read it to decide whether to start.
     */
    public int targetState = STATE_IDLE;
    public int bufferPercentage;
    public Context context;

    /**
     * Surface销毁时记录的播放位置
     */
    public int savedPosition = 0;
    /**
     * While either flag is true, start only records the playing target and leaves the player
     * untouched.
     */
    public boolean suppressStart = false;
    public boolean lockStart = false;

    /**
     * 准备完成后要跳转到的位置
     */
    public int seekWhenReady;

    /**
     * 是否可暂停
     */
    public boolean pausable;
    /**
     * 是否可快退
     */
    public boolean seekBackwardable;
    /**
     * 是否可快进
     */
    public boolean seekForwardable;

    public VideoAdView(Context context, AttributeSet attrs) {
        // The delegated constructor already stores the context and calls initVideoView, and both
        // run again here.
        this(context, attrs, 0);
        this.context = context;
        initVideoView();
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    @Override
    public boolean canPause() {
        return pausable;
    }

    @Override
    public boolean canSeekBackward() {
        return seekBackwardable;
    }

    @Override
    public boolean canSeekForward() {
        return seekForwardable;
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            // Last percentage reported by the buffering listener; 0 when there is no player.
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when not prepared, so surfaceDestroyed saves 0 for a video that never finished
        // preparing.
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            // The first positive length from the player is cached; outside the playback states the
            // cache is reset to -1.
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int meassureWidth = widthMeasureSpec;
        int mode = MeasureSpec.getMode(meassureWidth);
        int size = MeasureSpec.getSize(meassureWidth);
        int meassureHeight = heightMeasureSpec;
        int mode1 = MeasureSpec.getMode(meassureHeight);
        int size1 = MeasureSpec.getSize(meassureHeight);
        // With exact sizes for both dimensions the view takes them as given, whatever the video's
        // aspect ratio; otherwise SurfaceView measures normally.
        if ((mode == MeasureSpec.EXACTLY) && (mode1 == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(size, size1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 放置界面大小
        SurfaceHolder localSurfaceHolder = getHolder();
        // Sizes the surface buffer to the view; the video-size and prepared listeners later
        // replace it with the video's own size.
        localSurfaceHolder.setFixedSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void pause() {
        // The player is paused only if it is actually playing, but targetState is set in every
        // case so a later prepare does not auto-start.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;

            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        // Positions below 1 s are clamped to 1000 ms.
        if (msec < 1000) {
            msec = 1000;
        }
        // If the player is not ready, the position waits in seekWhenReady and is applied on
        // prepare or on a matching surface change. savedPosition is cleared in both branches so
        // surfaceCreated cannot override an explicit seek.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenReady = 0;
            savedPosition = 0;
        } else {
            seekWhenReady = msec;
            savedPosition = 0;
        }
    }

    public MediaPlayer.OnCompletionListener onCompletionCallback;
    public MediaPlayer.OnErrorListener onErrorCallback;
    public MediaPlayer.OnPreparedListener onPreparedCallback;

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        onCompletionCallback = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        onErrorCallback = onErrorListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        onPreparedCallback = onPreparedListener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // Any pending seek is dropped; openVideo returns early when no surface exists yet, and
        // surfaceCreated opens the video later.
        seekWhenReady = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override
    public void start() {
        if (!(suppressStart)) {
            if (!(lockStart)) {
                if (isInPlaybackState()) {
                    mediaPlayer.start();
                    currentState = STATE_PLAYING;
                }
            }
        }
        // Recorded even when start is suppressed or the player is not ready, so the prepared and
        // surface callbacks call start again later.
        targetState = STATE_PLAYING;
    }

    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        // 设置焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * 设置视频尺寸
     */
    public MediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
            videoWidth = arg0.getVideoWidth();
            videoHeight = arg0.getVideoHeight();
            // 大小已经改变
            if (videoWidth != 0 && videoHeight != 0) {
                Logger2.log("VideoView", "onVideoSizeChanged setFixedSize:w:" + videoWidth + ",h:" + videoHeight);
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
        }
    };

    /**
     * 真正开始准备播放视频时，做的一些工作
     */
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer arg0) {
            // 改变播放状态
            currentState = STATE_PREPARED;
            seekForwardable = true;
            seekBackwardable = true;
            pausable = true;
            // The caller's listener runs before the pending seek and the auto-start, and it
            // receives the mediaPlayer field rather than the callback's argument.
            if (onPreparedCallback != null) {
                onPreparedCallback.onPrepared(mediaPlayer);
            }
            videoWidth = arg0.getVideoWidth();
            videoHeight = arg0.getVideoHeight();
            int t = seekWhenReady;
            if (t != 0) {
                seekTo(t);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                Logger2.log("VideoView", "onPrepared setFixedSize:w:" + videoWidth + ",h:" + videoHeight);
                getHolder().setFixedSize(videoWidth, videoHeight);
                // Starts only if the surface already has the video's size and playing was
                // requested. Example: a 1280×720 video on a 1920×1080 surface returns here, and
                // the setFixedSize call leads to surfaceChanged(1280, 720), which starts it.
                if (!(surfaceWidth == videoWidth && surfaceHeight == videoHeight && targetState == STATE_PLAYING)) {
                    return;
                }
                start();
            } else if (targetState == STATE_PLAYING) {
                // 开始播放视频
                start();
            }
        }
    };

    /**
     * 播放完成了
     */
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer arg0) {
            // 改变状态标识
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            // 调用完成的回调
            currentState = STATE_FINISHED;
            if (onCompletionCallback != null) {
                onCompletionCallback.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * 播放出错
     */
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
            // 改变播放器的状态
            currentState = -1;
            targetState = -1;

            // 如果出现异常，调用notify后直接返回true，就不再回调oncompletion
            if (onErrorCallback != null && onErrorCallback.onError(mediaPlayer, arg1, arg2)) {
                return true;
            }
            return true;
        }
    };

    /**
     * 改变buffer的值
     */
    public MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
            bufferPercentage = arg1;
        }
    };

    /**
     * Surface的创建、变化与销毁
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
            surfaceWidth = arg2;
            surfaceHeight = arg3;
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == arg2 && videoHeight == arg3);
            // Playback starts here only if a player exists, playing was requested and the new
            // surface size equals the video size.
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (seekWhenReady != 0) {
                    seekTo(seekWhenReady);
                }
                start();
            }
        }

        /**
         * Surface已创建，可以打开视频
         */
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // Restores the position saved when the previous surface was destroyed, so the reopened
            // player seeks there after preparing.
            if (savedPosition != 0) {
                seekWhenReady = savedPosition;
            }
            // 开始打开视频
            openVideo();

        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // The position is read before release, because release nulls the player and
            // getCurrentPosition would then return 0.
            savedPosition = getCurrentPosition();
            // Clearing targetState means the reopened video does not start by itself unless start
            // is called again.
            release(true);
        }
    };

    /**
     * 打开某个视频
     */
    private void openVideo() {
        if (videoUri == null) {
            return;
        }
        if (surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            getHolder().setType(3); // 设置surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到界面
            setVisibility(0); // 设置界面为可视状态
            return;
        }

        // 在播放本视频之前，告诉音乐播放器先暂停播放
        Intent localIntent = new Intent("com.android.music.musicservicecommand");
        localIntent.putExtra("command", "pause");
        context.sendBroadcast(localIntent);
        // 释放上一次可能还在使用的资源
        release(false);
        try {
            // 创建并配置播放器
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
            duration = -1;
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Prepares asynchronously; internalPreparedListener continues the sequence when it
            // completes.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            return;
        } catch (Exception ex) {
            // If setDataSource or any other setup step throws, the view enters the error state and
            // the error listener runs with whatever player was created.
            Logger2.log("VideoView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    public boolean isInPlaybackState() {
        // True for the prepared, playing, paused, completed, finished and closed states, and only
        // while a player exists.
        return (mediaPlayer != null && currentState != -1 && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    @Override
    public int getAudioSessionId() {
        // Always reports 0; no session id is taken from the player.
        return 0;
    }

    /**
     * 快退
     */
    public void rewind() {
        // Example: at 10000 ms this requests -5000, which seekTo clamps to 1000.
        int position = getCurrentPosition() - REWIND_STEP;
        seekTo(position);
    }

    /**
     * 是否为非暂停状态
     */
    public boolean isNotPaused() {
        // Also true for idle, error and every other non-paused state.
        return this.currentState != STATE_PAUSED;
    }

    /**
     * 播放结束，释放资源
     *
     * @param cleartargetstate 是否同时重置目标状态
     */
    public void release(boolean cleartargetstate) {
        // Resets and then releases the player; does nothing when no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * 快进
     */
    public void fastForward() {
        // Example: at 3000 ms this seeks to 18000; no upper bound is applied here.
        int position = getCurrentPosition() + FAST_FORWARD_STEP;
        seekTo(position);
    }
}
