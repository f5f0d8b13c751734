package com.dalsaria.standard.live;

/**
 * Callbacks for one launch attempt; failure codes come from the SDK or from the server.
 */
public interface OnLaunchLiveListener {

    /** 直播开启成功 */
    void onOpenLiveSuccess();

    /**
     * 直播开启失败
     *
     * @param code    ：错误码
     * @param message ：错误信息
     */
    void onOpenLiveFail(int code, String message);
}
