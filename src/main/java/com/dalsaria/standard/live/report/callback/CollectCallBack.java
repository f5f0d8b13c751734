package com.dalsaria.standard.live.report.callback;

/**
 * Told when a favourite report went out.
 */
public interface CollectCallBack extends BaseCallBack {
    /**
     * Takes and returns nothing; the call itself is the whole signal.
     */
    void isCollectProgram();
}
