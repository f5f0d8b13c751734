package com.dalsaria.euthenia.manager;

/** Stand-in for the ad SDK's display listener (the ad SDK is not rebuilt): the calls it makes. */
public interface OnAdDisplayListener {

    void onTriggered();

    void onFetch();

    void onDisplaying();

    void onSkipped();

    void onClosed();

    void onFinished();

    void onTerminated();

    void onFailed(Throwable throwable);
}
