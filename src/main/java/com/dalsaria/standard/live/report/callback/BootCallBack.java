package com.dalsaria.standard.live.report.callback;

/**
 * Told when the SDK's boot report went out.
 */
public interface BootCallBack extends BaseCallBack {
    /**
     * Takes and returns nothing; the call itself is the whole signal.
     */
    void isBootSdkStatus();
}
