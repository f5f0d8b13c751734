package com.dalsaria.standard.live.report.callback;

/**
 * Told what happens to the watched programme: playing, a play error, the end, a missing guide, the
 * screen closing.
 */
public interface WatchInfoCallBack extends BaseCallBack {
    /**
     * Each method is a separate event with no arguments and no result.
     */
    void isPlaying();

    void isPlayError();

    void isComplete();

    void isGetProgramInfoError();

    void isActivityOnDestroy();
}
