package com.dalsaria.standard.live.player;

/**
 * 视频播放 回调接口类
 */
public interface OnPlayerStateListener {

    /**
     * 视频准备好，准备要播放
     */
    void onVideoPrepared();

    /**
     * 视频播放完成回调
     */
    void onVideoCompleted();

    /**
     * 视频播放发生异常
     *
     * @param what  what
     * @param extra 附加信息
     */
    void onVideoPlayError(int what, String extra);

    /**
     * 视频正在播放
     */
    void onVideoPlaying();

    /**
     * Seek 完成时的回调
     *
     * @param isNeedStart 是否需要滚动后开始播放
     */
    void onVideoSeekTo(boolean isNeedStart);

    /**
     * 与播放器连接成功，但还未播放
     */
    void openSuccess();
}
