/*
 * Playback contract for player views. It covers opening a url at a position, start, pause, stop,
 * release and seeking. It also covers queries for times, playing state, url, video size and the
 * current frame as a Bitmap.
 */
package com.dalsaria.standard.live.player;

import android.graphics.Bitmap;

/**
 * 播放器 播放委托类
 */
public interface BasePlayerDelegate {

    /**
     * 播放方法
     */
    void start();

    /**
     * 播放方法
     */
    void open(String url, int pos);

    /**
     * 暂停方法
     */
    void pause();

    /**
     * 停止方法
     */
    void stop();

    /**
     * 释放资源方法
     */
    void release();

    void seekTo(long time);

    long getTotalTime();

    long getCurrentTime();

    boolean isPlaying();

    String getPlayUrl();

    int getVideoWidth();

    int getVideoHeight();

    Bitmap getCurrentPlayBitmap();

    void changeViewSize(int width, int height);

}
