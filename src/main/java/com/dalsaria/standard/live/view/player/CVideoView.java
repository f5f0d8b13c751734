/*
 * Video view for a TV player that adds network checks, overlay views and listener callbacks to the
 * player base class. Playback goes through playVideoNow, which stops the current video, records
 * the URL and attaches the player after showing the loading overlay. playVideo refuses to start
 * when getNetworkState reports no connection. Player state changes are forwarded to an
 * OnXVideoViewListener, while the changeUiTo* callbacks switch the loading and paused overlays
 * among three states. Key-driven seeking sets actionDown, which makes updateControllerUi skip
 * refreshing its cached position and duration while a key is held.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.standard.live.player.constant.HqPlayerState;
import com.dalsaria.standard.live.player.controller.HqVideoView;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.xlog.XLog;

public class CVideoView extends HqVideoView implements CommonVideoView {

    public static final String TAG = "CVideoView";

    /**
     * Returned by getNetworkState when no usable network is found; isNetAvailable compares against
     * it.
     */
    public static final String NET_UNAVAILABLE = "unavailable";

    /**
     * When true, detaching from the window no longer stops playback.
     */
    public boolean manualStop = false;
    /**
     * Only stored and read through its accessors in this class.
     */
    public boolean isPauseVideoWhenVisible = false;

    public OnXVideoViewListener listener;

    public View pausedView;
    public View loadingView;

    //当前播放的视频地址
    public String playingUrl;

    /**
     * True while a seek key is held; set by backwardVideo and frontwardVideo.
     */
    public boolean actionDown;
    /**
     * Position and duration cached by updateControllerUi from the player.
     */
    public long currentLength;
    public long totalLength;

    /**
     * Checks Wi-Fi, then mobile, then Ethernet, and returns "wifi", "mobile" or "ethernet" for the
     * first whose state is connected or connecting. A missing connectivity service, no active
     * network, or none of the three matching yields NET_UNAVAILABLE. With Wi-Fi connecting and
     * mobile connected, the result is "wifi".
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //Network is available or not
        if (manager == null) {
            return NET_UNAVAILABLE;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isAvailable()) {
            return NET_UNAVAILABLE;
        }

        NetworkInfo.State state;
        //Network is wifi type
        NetworkInfo wifiNet = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNet != null) {
            state = wifiNet.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING)) {
                return "wifi";
            }
        }
        //Network is mobile type
        NetworkInfo mobileNet = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNet != null) {
            state = mobileNet.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING)) {
                return "mobile";
            }
        }

        //Network is ethernet type
        NetworkInfo ethernetNet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetNet != null) {
            state = ethernetNet.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING)) {
                return "ethernet";
            }
        }
        return NET_UNAVAILABLE;
    }

    public static boolean isNetAvailable(Context context) {
        String currentNetState = getNetworkState(context);
        return !NET_UNAVAILABLE.equals(currentNetState);
    }

    /**
     * Every constructor calls initView after the base constructor, so the overlays are in place
     * before any playback call.
     */
    public CVideoView(Context context) {
        super(context);
        initView();
    }

    public CVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getPausedView() {
        return null;
    }

    @Override
    public View getLoadingView() {
        return null;
    }

    /**
     * Returns true here, so setVideoLoading leaves the paused overlay as it is, while
     * setVideoPaused, setVideoPlaying and the PAUSED state toggle it.
     */
    public boolean isShowPausedView() {
        return true;
    }

    /**
     * A position is invalid when it is negative or past the end, or when the duration is zero or
     * less. Progress 5000 with duration 0 is invalid; progress 3000 of 10000 is valid.
     */
    private boolean isVideoInValide(long progress, long duration) {
        return progress < 0 || duration <= 0 || progress > duration;
    }

    private boolean isProgressInValid() {
        return isVideoInValide(getCurrentPosition(), getDuration());
    }

    private void setProgressOffset(int offset) {
        if (isProgressInValid()) {
            return;
        }
    }

    private void seekVideoToProgressPosition() {
        if (isProgressInValid()) {
            return;
        }
    }

    /**
     * Stops the current video before playingUrl changes, so the stop applies to the old stream
     * rather than the new one.
     */
    private void playVideoNow(String url) {
        stopVideo();
        playingUrl = url;
        //播放
        attachPlayerAndPlay(playingUrl);
    }

    /**
     * Shows the loading overlay; the paused overlay is hidden only when isShowPausedView is false.
     */
    private void setVideoLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        if (pausedView != null && !isShowPausedView()) {
            pausedView.setVisibility(GONE);
        }
    }

    private void setVideoPaused() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (pausedView != null && isShowPausedView()) {
            pausedView.setVisibility(VISIBLE);
        }
    }

    private void setVideoPlaying() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (pausedView != null && isShowPausedView()) {
            pausedView.setVisibility(GONE);
        }
    }

    @Override
    public void attachPlayerAndPlay(String url) {
        // The loading overlay is shown before the base class starts, so it is visible while the
        // player prepares.
        setVideoLoading();
        super.attachPlayerAndPlay(url);
    }

    @Override
    public void onPlayerStateChanged(HqPlayerState playerState) {
        // The base class handles the state first; this method then only reports to the listener or
        // updates the paused overlay.
        super.onPlayerStateChanged(playerState);
        XLog.i(TAG, "onPlayerStateChanged: " + playerState.toString());
        switch (playerState) {
            case PLAYER_STATE_PREPARING:
                if (listener != null) {
                    listener.onVideoPreparing();
                }
                break;
            case PLAYER_STATE_PREPARED:
                if (listener != null) {
                    listener.onVideoPrepared();
                }
                break;
            case PLAYER_STATE_SEEKING_SHOW:
                if (listener != null) {
                    listener.onVideoSeekTo(isUserSeekTo);
                }
                // isUserSeekTo is reset after each seek report, so the next seek counts as
                // user-initiated only if the base class sets it again.
                isUserSeekTo = false;
                break;
            case PLAYER_STATE_PLAYING_CLEAR:
                if (listener != null) {
                    listener.onVideoPlaying();
                }
                break;
            case PLAYER_STATE_PAUSED:
                // PAUSED shows the overlay directly but is not reported to the listener.
                if (pausedView != null && isShowPausedView()) {
                    pausedView.setVisibility(VISIBLE);
                }
                break;
            case PLAYER_STATE_COMPLETED:
                if (listener != null) {
                    listener.onVideoCompleted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(Throwable throwable) {
        super.onPlayerError(throwable);
        if (listener != null) {
            listener.onVideoPlayError(throwable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops playback unless setManualStop(true) was called, in which case
        // stopping is left to the caller.
        if (!manualStop) {
            stopVideo();
        }
    }

    public void setManualStop(boolean manualStop) {
        this.manualStop = manualStop;
    }

    public void setPauseVideoWhenVisible(boolean pauseVideoWhenVisible) {
        isPauseVideoWhenVisible = pauseVideoWhenVisible;
    }

    public boolean isPauseVideoWhenVisible() {
        return isPauseVideoWhenVisible;
    }

    public void setOnXVideoViewListener(OnXVideoViewListener listener) {
        this.listener = listener;
    }

    //******************TV REST START********************

    /**
     * @param width  视频的宽
     * @param height 视频的高
     */
    public void changeViewSize(int width, int height) {
        //根据视频的属性调整比例
        int sw = ResUtil.getWindowWidth();
        int sh = ResUtil.getWindowHeight();

        // Fits the video inside the window while keeping its aspect ratio: if the window ratio is
        // at most the video ratio, the width fills the window; otherwise the height does. On a
        // 1920x1080 window, a 2560x1080 video (ratio 2.37) becomes 1920x810, and a 640x480 video
        // (ratio 1.33) becomes 1440x1080.
        float varW = sw * 1.0f / sh;
        float varV = width * 1.0f / height;
        ViewGroup.LayoutParams videoLayoutParams = getLayoutParams();
        // A zero or negative video size leaves the layout unchanged.
        if (width > 0 && height > 0) {
            if (varW <= varV) {
                videoLayoutParams.width = sw;
                videoLayoutParams.height = (int) (sw / varV);
            } else {
                videoLayoutParams.width = (int) (sh * varV);
                videoLayoutParams.height = sh;
            }
            // The computed size is passed to the base class as well as applied as layout params.
            super.setOriginSize(videoLayoutParams.width, videoLayoutParams.height);
            setLayoutParams(videoLayoutParams);
            XLog.i(TAG, "changeViewSize: " + videoLayoutParams.width + "  " + videoLayoutParams.height);
        }
    }



    //******************TV REST END********************

    //******************ViewStateChange API START********************
    @Override
    public void changeUiToFullscreenPreparing() {
        // Fullscreen and half-screen callbacks map to the same three overlay states. Preparing,
        // prepared and both seeking states show loading, paused shows the paused overlay, and
        // playing hides both.
        setVideoLoading();
    }

    @Override
    public void changeUiToFullscreenPrepared() {
        setVideoLoading();
    }

    @Override
    public void changeUiToFullscreenPaused() {
        Log.d(TAG, "changeUiToFullscreenPaused");
        setVideoPaused();
    }

    @Override
    public void changeUiToFullscreenSeekingShow() {
        setVideoLoading();
    }

    @Override
    public void changeUiToFullscreenSeekingClear() {
        setVideoLoading();
    }

    @Override
    public void changeUiToFullscreenPlayingShow() {
        setVideoPlaying();
    }

    @Override
    public void changeUiToFullscreenPlayingClear() {
        setVideoPlaying();
    }

    @Override
    public void changeUiToHalfScreenPreparing() {
        setVideoLoading();
    }

    @Override
    public void changeUiToHalfScreenPrepared() {
        setVideoLoading();
    }

    @Override
    public void changeUiToHalfScreenPaused() {
        Log.d(TAG, "changeUiToHalfScreenPaused");
        setVideoPaused();
    }

    @Override
    public void changeUiToHalfScreenSeekingShow() {
        setVideoLoading();
    }

    @Override
    public void changeUiToHalfScreenSeekingClear() {
        setVideoLoading();
    }

    @Override
    public void changeUiToHalfScreenPlayingShow() {
        setVideoPlaying();
    }

    @Override
    public void changeUiToHalfScreenPlayingClear() {
        setVideoPlaying();
    }

    //******************ViewStateChange API END********************

    //******************KeyStateChange API START********************

    @Override
    public void backwardVideo(boolean keyDown) {
        // The held state is recorded before acting, so updateControllerUi stops refreshing while
        // the key is down; key up clears it.
        actionDown = keyDown;
        if (keyDown) {
            setProgressOffset(-15 * 1000);
        } else {
            seekVideoToProgressPosition();
        }
    }

    @Override
    public void frontwardVideo(boolean keyDown) {
        actionDown = keyDown;
        if (keyDown) {
            setProgressOffset(15 * 1000);
        } else {
            seekVideoToProgressPosition();
        }
    }

    //******************KeyStateChange API END********************

    //******************ControllerCtrl API START*********************
    @Override
    public void updateControllerUi(int state) {
        // While a seek key is held, the cached position and duration are left unchanged.
        if (actionDown) {
            return;
        }

        currentLength = getCurrentPosition();
        totalLength = getDuration();
    }
    //******************ControllerCtrl API END*********************

    //******************VideoOperation API START********************

    /**
     * 无网环境下播放视频，联网后可以播放视频
     */
    public void playVideoIgnoreNetwork(String url) {
        playVideoNow(url);
    }

    @Override
    public void playVideo(String url) {
        // Without a network the call returns silently and nothing changes; playVideoIgnoreNetwork
        // skips this check.
        if (!isNetAvailable(getContext())) {
            return;
        }
        playVideoNow(url);
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        // There is nothing to resume until a URL has been played or set with setPlayingUrl.
        if (playingUrl == null) {
            return;
        }
        super.resumeVideo(playingUrl);
    }

    @Override
    public void stopVideo() {
        super.stopVideo();
    }
    //******************VideoOperation API END********************

    //******************Info API START********************

    /*
     * 获取Video当前播放的长度
     */
    public long getCurrentLength() {
        return getCurrentPosition();
    }

    public long getVideoLength() {
        return getDuration();
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    public void setPlayingUrl(String playingUrl) {
        this.playingUrl = playingUrl;
    }

    //******************Info API END********************

    /**
     * 获取当前的播放画面
     */
    public Bitmap getCurrentPlayBitmap() {
        return takeScreenshot();
    }

    public void initView() {
        // Overlays come from getPausedView and getLoadingView, which return null here, so nothing
        // is added unless they are overridden. Each supplied overlay gets centered wrap-content
        // frame params if it has none, and starts hidden.
        pausedView = getPausedView();
        if (pausedView != null) {
            ViewGroup.LayoutParams lp = pausedView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            }
            addView(pausedView, lp);
            pausedView.setVisibility(GONE);
        }
        loadingView = getLoadingView();
        if (loadingView != null) {
            ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            }
            addView(loadingView, lp);
            loadingView.setVisibility(GONE);
        }
    }

    public interface OnXVideoViewListener {

        void onVideoPreparing();

        void onVideoPrepared();

        void onVideoPlaying();

        void onVideoPlayError(Throwable throwable);

        void onVideoSeekTo(boolean isUserSeek);

        void onVideoCompleted();

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
